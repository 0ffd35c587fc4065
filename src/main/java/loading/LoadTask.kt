/*
 * Runs a loader's listing off the main thread and delivers the result on it. The future calls
 * listCurrentFiles on a worker thread; when it completes or is cancelled, done posts finish to the
 * main looper. finish marks the task finished and delivers the result to the loader. If the task
 * was cancelled or is no longer the loader's current task, finish only tells the loader that it
 * ended.
 */
package loading

import android.os.Handler
import android.os.Looper
import app.ui.tasks.BaseAsyncLoader
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One run of [loader]'s listing: [future] lists on a worker thread, then the result goes back to
 * the loader on the main thread.
 */
class LoadTask(val loader: BaseAsyncLoader) {
    enum class Status { PENDING, RUNNING, FINISHED }

    /**
     * Checked on the main thread in finish, so setting it even after the work completes still
     * stops delivery.
     */
    val cancelled = AtomicBoolean()

    /**
     * Volatile so that a change made on one thread is seen on another; finish sets it on the main
     * thread.
     */
    @Volatile
    var status = Status.PENDING

    val future: FutureTask<Any?> = object : FutureTask<Any?>(Callable { loader.listCurrentFiles() }) {
        // Runs on the thread that completed or cancelled the future.
        override fun done() {
            // A cancelled future gives null as the result.
            val result = try {
                get()
            } catch (e: CancellationException) {
                null
            }
            Handler(Looper.getMainLooper()).post { finish(result) }
        }
    }

    /** A cancelled or replaced task only tells the loader it has finished; the current one delivers. */
    private fun finish(result: Any?) {
        status = Status.FINISHED
        // A replaced task is detected by identity with loader.task.
        if (cancelled.get() || loader.task !== this) {
            loader.onTaskFinished(this)
        } else {
            // The loader's current task is cleared before setResult, so setResult sees no task in
            // progress.
            loader.task = null
            loader.setResult(result)
        }
    }

    companion object {
        /**
         * Five core threads, at most 128, a one-second idle timeout for extra threads, and ten
         * queued tasks. Extra threads start only once the queue is full: with 5 running and 10
         * queued, the 16th task gets a sixth thread. Beyond 128 running and 10 queued, the default
         * policy rejects with RejectedExecutionException.
         */
        val defaultExecutor = ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, LinkedBlockingQueue(10))
    }
}
