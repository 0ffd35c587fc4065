/*
 * Sets the protocols offered for ALPN on platform TLS sockets through their SSL parameters, and
 * reads back the protocol the handshake agreed on. It is available only on Android at API level 29
 * or higher.
 */
package app.tls

import android.net.ssl.SSLSockets
import android.os.Build
import app.util.ui.SocketChecks
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import java.io.IOException
import javax.net.ssl.SSLSocket

/**
 * Socket adapter for Android 10+ (API 29+) platforms that uses
 * `SSLParameters.setApplicationProtocols()` for the application-layer protocols listing.
 */
class AndroidSocketAdapter : SocketAdapter {
    override fun isSupported(sslSocket: SSLSocket) = SSLSockets.isSupportedSocket(sslSocket)

    override val isAvailable: Boolean
        get() = Platform.isAndroid && Build.VERSION.SDK_INT >= 29

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? = try {
        val protocol: String? = sslSocket.applicationProtocol
        // An empty string and null both mean that no protocol was agreed, so both give null.
        if (protocol == "" || protocol == null) {
            null
        } else {
            protocol
        }
    } catch (e: UnsupportedOperationException) {
        // The socket cannot report a protocol.
        null
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        try {
            SocketChecks.prepareSocket(sslSocket)
            // The parameters are read, changed and then assigned back through the setter, so the
            // new protocol list reaches the socket.
            sslSocket.sslParameters = sslSocket.sslParameters.apply {
                applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            }
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from preparing or configuring the socket is rethrown as
            // an IOException, so callers get an I/O failure.
            throw IOException("Android internal error", e)
        }
    }
}
