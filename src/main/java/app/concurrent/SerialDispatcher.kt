/*
 * Lets many callers hand coroutine blocks to one underlying dispatcher while only one worker runs
 * at a time. The queue and the working flag are shared by every caller. dispatch starts a worker
 * only when it wins the flag. nextTask gives out each following block and drops the flag once the
 * queue is empty, so the next dispatch starts a new worker.
 */
package app.concurrent

import app.runnable.TaskRunnable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs its tasks one at a time on [dispatcher]: one worker, a TaskRunnable of kind 9, takes them in
 * order and hands the thread back to [dispatcher] every 16 tasks.
 */
class SerialDispatcher(@JvmField val dispatcher: CoroutineDispatcher) : CoroutineDispatcher() {
    private val tasks = ConcurrentLinkedQueue<Runnable>()
    private val working = AtomicBoolean()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        tasks.add(block)
        if (working.compareAndSet(false, true)) {
            val first = nextTask() ?: return
            dispatcher.dispatch(this, TaskRunnable(first, 9, this))
        }
    }

    /** The next task, or null once the queue is empty and the worker has stopped. */
    fun nextTask(): Runnable? {
        while (true) {
            tasks.poll()?.let { return it }
            working.set(false)
            // If a block arrived after the failed poll, the queue is not empty, so this worker
            // takes the flag back and loops to run it. A dispatch that already took the flag
            // starts its own worker instead, and this one stops.
            if (tasks.isEmpty() || !working.compareAndSet(false, true)) return null
        }
    }
}
