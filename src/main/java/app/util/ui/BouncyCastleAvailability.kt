/*
 * Checks once, when the object is first used, whether a BouncyCastle TLS provider class can be
 * loaded.
 */
package app.util.ui

object BouncyCastleAvailability {
    /** True when BouncyCastle's JSSE provider is on the class path. */
    val available: Boolean = try {
        // Class.forName also initializes the class; only ClassNotFoundException is caught, so any
        // other failure while loading propagates.
        Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
