/*
 * Runs queued Runnables on another Executor strictly one after another. scheduleNext leaves active
 * null once the queue is empty, so the next execute starts at once. Both methods lock this
 * instance.
 */
package app.concurrent

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs its tasks one after another on [executor]; each task, a DispatchRunnable of kind 3, calls
 * [scheduleNext] when it is done to start the next.
 */
class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(command)
        if (active == null) scheduleNext()
    }

    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let(executor::execute)
    }
}
