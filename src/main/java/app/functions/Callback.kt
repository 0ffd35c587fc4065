package app.functions

/** A block that a task runs once. */
typealias Callback = () -> Unit
