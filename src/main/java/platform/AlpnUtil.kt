package platform

import app.Protocol
import okhttp3.internal.platform.Platform

/** OkHttp's platform checks for ALPN. */
object AlpnUtil {
    fun isAlpnSupported(): Boolean = Platform.isAndroid

    fun protocolNames(protocols: List<Protocol>): List<String> =
        Platform.alpnProtocolNames(protocols)
}
