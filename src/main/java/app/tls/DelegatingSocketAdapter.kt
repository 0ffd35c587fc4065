/*
 * Creates a real adapter from the factory the first time a matching socket arrives, and passes
 * every call on to it. The adapter reports itself as always available.
 */
package app.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class DelegatingSocketAdapter(val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {
    var delegate: SocketAdapter? = null

    override fun isSupported(sslSocket: SSLSocket) =
        socketAdapterFactory.matchesSocket(sslSocket)

    override val isAvailable: Boolean
        get() = true

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        getDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
    }

    /**
     * Synchronized, so two threads making their first calls at once cannot each create a delegate.
     */
    @Synchronized
    fun getDelegate(sslSocket: SSLSocket): SocketAdapter? {
        var socketAdapter = delegate
        // Once the delegate is set, it is returned for any socket. Before that, a socket the
        // factory does not match gives null, so the get and configure calls do nothing.
        if (socketAdapter == null && socketAdapterFactory.matchesSocket(sslSocket)) {
            socketAdapter = socketAdapterFactory.create(sslSocket)
            delegate = socketAdapter
        }
        return socketAdapter
    }
}
