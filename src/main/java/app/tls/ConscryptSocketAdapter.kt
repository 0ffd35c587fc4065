/*
 * Sets ALPN protocols on Conscrypt sockets through the Conscrypt API and reads back the agreed
 * protocol. Its availability comes from ConscryptAvailability.
 */
package app.tls

import app.util.ui.ConscryptAvailability
import org.conscrypt.Conscrypt
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {
    companion object {
        val instance = ConscryptAdapterFactory()
    }

    override fun isSupported(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

    override val isAvailable: Boolean
        get() = ConscryptAvailability.available

    /**
     * Any socket that is not a Conscrypt socket gives null.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? = when {
        isSupported(sslSocket) -> Conscrypt.getApplicationProtocol(sslSocket)
        else -> null
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (isSupported(sslSocket)) {
            // Session tickets are turned on together with ALPN, and only for Conscrypt sockets.
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(
                sslSocket,
                Platform.alpnProtocolNames(protocols).toTypedArray()
            )
        }
    }
}
