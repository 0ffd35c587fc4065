/*
 * Chooses the Bouncy Castle adapter. It matches only when that provider is available and the
 * socket is a BCSSLSocket.
 */
package app.tls

import app.util.ui.BouncyCastleAvailability
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

class BouncyCastleAdapterFactory : SocketAdapterFactory {
    override fun matchesSocket(sslSocket: SSLSocket) =
        BouncyCastleAvailability.available && sslSocket is BCSSLSocket

    /**
     * Each call builds a new adapter and does not use the socket argument.
     */
    override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
}
