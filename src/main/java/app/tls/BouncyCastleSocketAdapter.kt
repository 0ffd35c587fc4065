/*
 * Sets ALPN protocols on Bouncy Castle JSSE sockets and reads back the agreed protocol. Its
 * availability comes from BouncyCastleAvailability.
 */
package app.tls

import app.util.ui.BouncyCastleAvailability
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {
    companion object {
        /**
         * The companion holds a factory, not an adapter.
         */
        val instance = BouncyCastleAdapterFactory()
    }

    override fun isSupported(sslSocket: SSLSocket) = sslSocket is BCSSLSocket

    override val isAvailable: Boolean
        get() = BouncyCastleAvailability.available

    /**
     * This casts without checking, so the caller must pass a socket that isSupported accepts. An
     * empty or null protocol gives null.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        (sslSocket as BCSSLSocket).applicationProtocol.takeIf { !it.isNullOrEmpty() }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Other socket types are left unchanged.
        if (isSupported(sslSocket)) {
            val parameters = (sslSocket as BCSSLSocket).parameters.apply {
                applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            }
            sslSocket.parameters = parameters
        }
    }
}
