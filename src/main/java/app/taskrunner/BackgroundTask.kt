/*
 * Runs one of three kinds of work chosen by kind, with target holding the object that kind needs.
 * Kind 0 invokes a Callback, kind 1 trims a DiskLruCache, and any other kind cleans up a
 * RealConnectionPool. execute returns a nanosecond value: -1 for the first two kinds, and whatever
 * the pool's cleanup returns for the third. The first constructor fixes kind at 0, while the
 * second takes the kind from its caller and always marks the task daemon.
 */
package app.taskrunner

import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.connection.RealConnectionPool
import app.functions.Callback
import java.io.IOException

class BackgroundTask {
    var kind = 0

    val name: String
    val daemon: Boolean
    var nextRunNanos: Long
    var queue: TaskQueue? = null
    var target: Any? = null

    constructor(name: String, daemon: Boolean, task: Callback?) {
        this.name = name
        this.daemon = daemon
        nextRunNanos = -1L
        kind = 0
        target = task
    }

    constructor(target: Any?, name: String, kind: Int) {
        this.name = name
        daemon = true
        nextRunNanos = -1L
        this.kind = kind
        this.target = target
    }

    fun execute(): Long {
        return when (kind) {
            0 -> {
                (target as Callback).invoke()
                -1L
            }
            1 -> cleanupHttp2()
            else -> cleanupPrivate()
        }
    }

    private fun cleanupHttp2(): Long {
        val diskLruCache = target as DiskLruCache
        // The cache lock keeps trimming from racing with cache edits.
        synchronized(diskLruCache!!) {
            // A closed cache is not trimmed.
            if (diskLruCache!!.isClosed()) {
                return -1L
            }
            try {
                diskLruCache!!.trimToSize()
            } catch (e: IOException){
                // A failed trim is not thrown; the cache trims again after its next edit.
            }
        }
        return -1L
    }

    private fun cleanupPrivate(): Long {
        val realConnectionPool = target as RealConnectionPool?
        val now = System.nanoTime()
        return realConnectionPool!!.cleanup(now)
    }

    override fun toString(): String {
        return name
    }

    /**
     * This form leaves kind at 0 and target null.
     */
    constructor(name: String, daemon: Boolean) {
        nextRunNanos = -1L
        this.name = name
        this.daemon = daemon
    }

}
