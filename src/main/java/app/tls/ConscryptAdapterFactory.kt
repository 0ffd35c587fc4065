/*
 * Chooses the Conscrypt adapter. It matches only when Conscrypt is available and reports the
 * socket as its own.
 */
package app.tls

import app.util.ui.ConscryptAvailability
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

class ConscryptAdapterFactory : SocketAdapterFactory {
    override fun matchesSocket(sslSocket: SSLSocket) =
        ConscryptAvailability.available && Conscrypt.isConscrypt(sslSocket)

    override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
}
