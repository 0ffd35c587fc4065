package app.taskrunner

import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.closeQuietly
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.connection.RealConnectionPool
import okio.blackholeSink
import okio.buffer
import app.functions.Callback
import java.io.IOException

/**
 * kind selects what execute does: 0 invokes a Callback target, 1 cleans a DiskLruCache, anything
 * else cleans a RealConnectionPool. execute returns nanoseconds until the next run, 0 for at once,
 * or -1 for no rerun.
 */
class BackgroundTask {
    var kind = 0

    val name: String
    val daemon: Boolean
    var nextRunNanos: Long
    var queue: ProgressToast? = null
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
        // The cache lock keeps trimming and journal rebuilds from racing with cache edits.
        synchronized(diskLruCache!!) {
            if (!diskLruCache!!.initialized || diskLruCache!!.closed) {
                return -1L
            }
            try {
                diskLruCache!!.trimToSize()
            } catch (e: IOException){
                // The failure is recorded, not thrown, so the journal check below still runs.
                diskLruCache!!.mostRecentTrimFailed = true
            }
            try {
                if (diskLruCache!!.journalRebuildRequired()) {
                    diskLruCache!!.rebuildJournal()
                    diskLruCache!!.redundantOpCount = 0
                }
            } catch (e: IOException){
                diskLruCache!!.mostRecentRebuildFailed = true
                // After a failed rebuild, journal writes go to a sink that discards them.
                diskLruCache!!.journalWriter = blackholeSink().buffer()
            }
        }
        return -1L
    }

    private fun cleanupPrivate(): Long {
        val realConnectionPool = target as RealConnectionPool?
        val now = System.nanoTime()
        var leastConnections = 0
        var longestIdleDurationNs = Long.MIN_VALUE
        var longestIdleConnection: RealConnection? = null
        var inUseConnectionCount = 0
        for (connection in realConnectionPool!!.connections) {
            synchronized(connection) {
                // A count above zero means the connection still carries calls and is not idle.
                if (realConnectionPool.pruneAndGetAllocationCount(connection, now) > 0) {
                    inUseConnectionCount++
                } else {
                    leastConnections++
                    val idleDurationNs = now - connection.idleAtNs
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleDurationNs = idleDurationNs
                        longestIdleConnection = connection
                    }
                }
            }
        }
        val waitNanos: Long
        // Nothing to evict yet. With a 5 min keep-alive and the oldest idle for 2 min, wait 3 min;
        // wait a full keep-alive if all are busy; -1 when empty.
        if (longestIdleDurationNs < realConnectionPool.keepAliveDurationNs && leastConnections <= 5) {
            waitNanos = if (leastConnections > 0) {
                realConnectionPool.keepAliveDurationNs - longestIdleDurationNs
            } else if (inUseConnectionCount > 0) {
                realConnectionPool.keepAliveDurationNs
            } else {
                -1L
            }
        } else {
            // Recheck under the lock: if the connection gained calls or its idle time changed
            // since the scan, rerun at once instead of evicting.
            synchronized(longestIdleConnection!!) {
                if (longestIdleConnection!!.calls.isNotEmpty()) {
                    return 0L
                }
                if (longestIdleConnection!!.idleAtNs + longestIdleDurationNs != now) {
                    return 0L
                }
                longestIdleConnection!!.noNewExchanges = true
                realConnectionPool.connections.remove(longestIdleConnection!!)
            }
            // The socket is closed after the lock is released.
            longestIdleConnection!!.socket().closeQuietly()
            if (realConnectionPool.connections.isEmpty()) {
                realConnectionPool.cleanupQueue.trigger()
            }
            // 0 asks for an immediate rerun to look for more to evict.
            return 0L
        }
        return waitNanos
    }

    override fun toString(): String {
        return name
    }

    /**
     * Leaves kind at 0 and target null, so target must be set to a Callback before execute.
     */
    constructor(name: String, daemon: Boolean) {
        nextRunNanos = -1L
        this.name = name
        this.daemon = daemon
    }

}
