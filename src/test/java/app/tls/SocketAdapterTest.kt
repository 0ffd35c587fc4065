/*
 * Checks that each TLS socket adapter writes ALPN protocol names only onto sockets from its own
 * provider. Android's SSLSockets is shadowed so that a BouncyCastle socket passes as the platform
 * socket for AndroidSocketAdapter. Each adapter gets the same protocol list through configureTls,
 * and the test reads the application protocols back from the socket. A selected protocol is read
 * too, but no handshake runs, so it is always null.
 */
package app.tls

import android.net.ssl.SSLSockets
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLSocket
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider
import org.conscrypt.Conscrypt
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.IOException
import java.security.Provider
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SocketAdapterTest.PlatformSSLSockets::class])
class SocketAdapterTest {
    /** Android's SSLSockets, with BouncyCastle's socket standing in for the platform's own. */
    @Implements(SSLSockets::class)
    class PlatformSSLSockets {
        companion object {
            /**
             * Any socket that is not a BCSSLSocket fails the require check with
             * IllegalArgumentException. This is how a Conscrypt socket is told apart from a
             * "platform" one.
             */
            @JvmStatic @Implementation
            fun setUseSessionTickets(socket: SSLSocket, use: Boolean) =
                require(socket is BCSSLSocket) { "not a platform socket" }
        }
    }

    /**
     * HTTP_1_0 is in the input but not in the expected names, so the adapters drop it and keep the
     * order of the rest: [HTTP_1_0, HTTP_2, HTTP_1_1] becomes ["h2", "http/1.1"].
     */
    private val protocols = listOf(Protocol.HTTP_1_0, Protocol.HTTP_2, Protocol.HTTP_1_1)
    private val names = arrayOf("h2", "http/1.1")

    /**
     * Passing null to init takes the provider's default key managers, trust managers and
     * randomness. The socket comes back unconnected, which is enough for setting parameters.
     */
    private fun socket(provider: Provider): SSLSocket =
        SSLContext.getInstance("TLS", provider).apply { init(null, null, null) }
            .socketFactory.createSocket() as SSLSocket

    @Test
    fun adaptersSetAlpnOnTheirOwnSockets() {
        val conscrypt = socket(Conscrypt.newProvider())
        val bouncyCastle = socket(BouncyCastleJsseProvider())

        val viaConscrypt = DelegatingSocketAdapter(ConscryptSocketAdapter.instance)
        // A BouncyCastle socket handed to the Conscrypt-backed delegating adapter leaves its
        // delegate unset, so that adapter does not claim the socket.
        viaConscrypt.configureTls(bouncyCastle, null, protocols)
        assertNull(viaConscrypt.delegate)
        viaConscrypt.configureTls(conscrypt, "example.com", protocols)
        assertArrayEquals(names, Conscrypt.getApplicationProtocols(conscrypt))
        assertNull(viaConscrypt.getSelectedProtocol(conscrypt))

        val viaBouncyCastle = DelegatingSocketAdapter(BouncyCastleSocketAdapter.instance)
        viaBouncyCastle.configureTls(bouncyCastle, null, protocols)
        assertArrayEquals(names, (bouncyCastle as BCSSLSocket).parameters.applicationProtocols)
        assertNull(viaBouncyCastle.getSelectedProtocol(bouncyCastle))

        val android = AndroidSocketAdapter()
        val platform = socket(BouncyCastleJsseProvider())
        android.configureTls(platform, null, protocols)
        assertArrayEquals(names, platform.sslParameters.applicationProtocols)
        assertNull(android.getSelectedProtocol(platform))
        // The Conscrypt socket fails the shadow's require check, and the test expects
        // AndroidSocketAdapter to surface that as an IOException.
        assertThrows(IOException::class.java) { android.configureTls(conscrypt, null, protocols) }
    }
}
