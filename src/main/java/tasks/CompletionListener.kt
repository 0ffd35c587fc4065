/*
 * Pairs a listener of any type with its own lock object.
 */
package tasks

/** Holds the listener that a finished [AsyncResult] is reported to, under [lock]. */
class CompletionListener(@JvmField val listener: Any?) {
    @JvmField
    val lock = Any()
}
