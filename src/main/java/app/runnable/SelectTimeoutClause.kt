package app.runnable

/** The clause object of a select's timeout, which TaskRunnable kind 10 selects with Unit. */
class SelectTimeoutClause
