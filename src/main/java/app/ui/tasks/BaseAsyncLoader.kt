package app.ui.tasks

import text.Strings
import loading.LoadTask
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import loading.LoadTask as ModernAsyncTask
import app.util.ui.ColorUtils
import java.io.File
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ThreadPoolExecutor
import pelvotra.musicplayer.hdvoice.fragments.folder.FolderLoaderTask
import pelvotra.musicplayer.hdvoice.fragments.folder.FoldersFragment

/**
 * Base loader that runs a [LoadTask] on [executor] and hands its result to [resultLoader].
 */
abstract class BaseAsyncLoader(context: FragmentActivity) {

    /**
     * Holds the last result accepted by setResult, even when no resultLoader is set.
     */
    var data: Any? = null

    // Receives the delivered results.
    var resultLoader: LoaderResult? = null
    @Volatile
    var task: LoadTask? = null
    @Volatile
    var cancellingTask: LoadTask? = null

    init {
        context.applicationContext
    }

    // When false, cancelling or restarting only records pendingStop.
    var active = false

    /**
     * Starts as true, so setResult drops every result until this is cleared.
     */
    var ignoreResults = true
    var pendingStop = false
    var started = false
    var loaderId = 0

    // Restart the task once the cancelled one has finished.
    var deferred = false
    val executor: ThreadPoolExecutor = LoadTask.defaultExecutor

    fun cancel() {
        if (task != null) {
            if (!active) pendingStop = true

            if (cancellingTask != null) {
                // A task is already being cancelled; just drop the current one.
                task = null
            } else {
                // The cancelled flag is set whether or not cancelling the future below succeeds.
                task!!.cancelled.set(true)

                // Keep the task as the cancelling one if its future could be cancelled.
                if (task!!.future.cancel(false)) {
                    // onTaskFinished matches this instance by identity to start a deferred task.
                    cancellingTask = task
                }

                task = null
            }
        }
    }

    /**
     * Stores the result and delivers it to the loader, unless results are ignored.
     *
     * @param infoOP the result to send to the loader
     */
    fun setResult(infoOP: Any?) {
        if (!ignoreResults) {
            data = infoOP
            val loader = resultLoader
            if (loader != null) {
                // The value is set directly only on the main looper's thread. Other threads use
                // postValue.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    loader.value = infoOP
                } else {
                    loader.postValue(infoOP)
                }
            }
        }
    }

    /**
     * Called when a task finishes; clears the cancelling task and runs the pending one.
     *
     * @param finishedTask the task that has finished
     */
    fun onTaskFinished(finishedTask: LoadTask) {
        // Only a finish from the task being cancelled matters. Finishes from any other task are
        // ignored.
        if (cancellingTask === finishedTask) {
            if (deferred) {
                if (active) {
                    cancel()
                    // A new LoadTask is created because a task can be executed only once.
                    task = LoadTask(this@BaseAsyncLoader)
                    executePending()
                } else {
                    pendingStop = true
                }
            }

            SystemClock.uptimeMillis()

            cancellingTask = null

            // Now that nothing is being cancelled, the current task, if any, can start.
            executePending()
        }
    }

    /**
     * Execute the current task, unless a cancelled task is still running.
     */
    fun executePending() {
        if (cancellingTask == null && task != null) {
            // Only a PENDING task may start, so each task runs at most once.
            if (task!!.status != ModernAsyncTask.Status.PENDING) {
                when (task!!.status) {
                    ModernAsyncTask.Status.RUNNING -> throw IllegalStateException(
                        "Cannot execute task:" + " the task is already running."
                    )
                    ModernAsyncTask.Status.FINISHED -> throw IllegalStateException(
                        "Cannot execute task:"
                                + " the task has already been executed "
                                + "(a task can be executed only once)"
                    )
                    else -> throw IllegalStateException("We should never reach this state")
                }
            }

            // Status is set before the future goes to the executor, so a second call sees RUNNING
            // and throws.
            task!!.status = ModernAsyncTask.Status.RUNNING

            executor.execute(task!!.future)
        }
    }

    /**
     * Lists the filtered files of the current folder, sorted; empty if there is no folder.
     */
    fun listCurrentFiles(): LinkedList<File?> {
        // Casts this to FolderLoaderTask, so any other subclass throws ClassCastException here.
        val fragment = (this as FolderLoaderTask).fragmentRef.get() as FoldersFragment?
        val crumb = fragment?.currentCrumb()
        val f = crumb?.file

        return if (f != null) {
            val forFilenames = FoldersFragment.audioFilter
            val listFiles = LinkedList<File?>()
            // listFiles returns null if f is not a directory or on an I/O error, which leaves the
            // list empty.
            val files = f.listFiles(forFilenames)
            if (files != null) {
                listFiles.addAll(listOf<File?>(*files))
            }
            // fragment is non-null here because f was reached through it.
            Collections.sort(listFiles, fragment!!.comparator)
            listFiles
        } else {
            LinkedList()
        }
    }

    final override fun toString(): String {
        val sb = StringBuilder(64)
        ColorUtils.describe(this, sb)
        sb.append(" id=")
        return Strings.finish(sb, loaderId, "}")
    }
}
