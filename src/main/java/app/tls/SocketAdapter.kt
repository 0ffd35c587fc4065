/*
 * Contract for provider-specific TLS helpers: checks for support and availability, ALPN setup for
 * a hostname, and reading the negotiated protocol.
 */
package app.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/** Sets a TLS socket's ALPN protocols and reads the one negotiated. */
interface SocketAdapter {
    fun isSupported(sslSocket: SSLSocket): Boolean

    val isAvailable: Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
