/*
 * A caller tests a socket with matchesSocket before asking create for its adapter.
 */
package app.tls

import javax.net.ssl.SSLSocket

/** Makes the adapter for the first socket it matches. */
interface SocketAdapterFactory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun create(sslSocket: SSLSocket): SocketAdapter
}
