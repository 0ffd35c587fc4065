/*
 * Holds runnables in FIFO order. A runnable added while the queue drains also runs before
 * drainQueue returns.
 */
package app.concurrent

import java.util.ArrayDeque
import java.util.Queue

/** A queue of runnables; drainQueue() runs them in order until it is empty. */
class RunnableQueue {
    @JvmField
    val queue: Queue<Runnable> = ArrayDeque()

    /**
     * ArrayDeque rejects null elements, so poll returns null only when the queue is empty, and
     * that ends the loop.
     */
    fun drainQueue() {
        while (true) {
            (queue.poll() ?: return).run()
        }
    }
}
