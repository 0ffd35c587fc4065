/*
 * Runs BackgroundTask against OkHttp internals on a TaskRunner whose thread never starts. Each
 * task is run by an explicit execute call, with nothing running in the background. The tests check
 * the return values for a plain callback, a disk cache trimmed to size and a connection pool
 * evicting an idle connection.
 */
package app.taskrunner

import okhttp3.Address
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.Dns
import okhttp3.Protocol
import okhttp3.Route
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.connection.RealConnectionPool
import okhttp3.internal.io.FileSystem
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.Socket
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

class BackgroundTaskTest {
    @get:Rule val dir = TemporaryFolder()

    /** Its worker thread never starts, so the libraries' own cleanups stay queued. */
    private val runner = TaskRunner(TaskRunner.RealBackend { Thread() })

    @Test
    fun callbackRunsOnceWithoutRerun() {
        var runs = 0
        // A plain callback runs once and returns -1.
        assertEquals(-1L, BackgroundTask("t", false) { runs++ }.execute())
        assertEquals(1, runs)
    }

    @Test
    fun trimsCacheToItsMaxSize() {
        // The app gets its cache from OkHttp; the constructor is internal to OkHttp.
        val cache = DiskLruCache::class.java.constructors.single { it.parameterCount == 6 }
            .newInstance(FileSystem.SYSTEM, dir.root, 1, 1, 10L, runner) as DiskLruCache
        for (key in listOf("a", "b")) {
            val editor = cache.edit(key)!!
            // Each entry holds 8 bytes, so the two together, 16 bytes, exceed the 10-byte limit.
            editor.newSink(0).buffer().use { it.writeUtf8("12345678") }
            editor.commit()
        }
        // Trimming evicts the oldest entry, a, leaving 8 bytes.
        assertEquals(-1L, BackgroundTask(cache, "cache", 1).execute())
        assertEquals(8L, cache.size())
        assertNull(cache.get("a"))
    }

    @Test
    fun evictsConnectionIdlePastKeepAlive() {
        // The pool holds at most 5 idle connections, each for one minute.
        val pool = RealConnectionPool(runner, 5, 1, TimeUnit.MINUTES)
        val address = Address("example.com", 80, Dns.SYSTEM, SocketFactory.getDefault(), null,
            null, null, Authenticator.NONE, null, listOf(Protocol.HTTP_1_1),
            listOf(ConnectionSpec.CLEARTEXT), ProxySelector.getDefault())
        val socketAddress = InetSocketAddress.createUnresolved("example.com", 80)
        val route = Route(address, Proxy.NO_PROXY, socketAddress)
        // The connection has been idle for two minutes, past the one-minute keep-alive.
        val idleSince = System.nanoTime() - TimeUnit.MINUTES.toNanos(2)
        val connection = RealConnection.newTestConnection(pool, route, Socket(), idleSince)
        // put expects the caller to hold the connection's monitor.
        synchronized(connection) { pool.put(connection) }
        // Cleanup evicts the stale connection, returns 0 and leaves the pool empty.
        assertEquals(0L, BackgroundTask(pool, "pool", 2).execute())
        assertEquals(0, pool.connectionCount())
    }
}
