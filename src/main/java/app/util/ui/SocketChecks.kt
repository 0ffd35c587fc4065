/*
 * Enables TLS session tickets on a socket through the platform's SSLSockets helper.
 */
package app.util.ui

import android.net.ssl.SSLSockets
import javax.net.ssl.SSLSocket

object SocketChecks {
    /** Turns on session tickets; a socket not the platform's throws IllegalArgumentException. */
    fun prepareSocket(sslSocket: SSLSocket) = SSLSockets.setUseSessionTickets(sslSocket, true)
}
