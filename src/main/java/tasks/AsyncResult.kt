/*
 * A finished task's outcome, read through error() and value().
 */
package tasks

/** The result of finished background work: its value, or the error it failed with. */
interface AsyncResult {
    fun error(): Exception?

    fun value(): Any?
}
