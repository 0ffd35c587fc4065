package androidx.appcompat.app

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs its tasks one after another on [executor]; each task, a DispatchRunnable of kind 3, calls
 * [a] when it is done to start the next.
 */
class O_2(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(command)
        if (active == null) a()
    }

    @Synchronized
    fun a() {
        active = tasks.poll()
        active?.let(executor::execute)
    }
}
