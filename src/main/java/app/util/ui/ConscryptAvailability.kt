/*
 * Reports, on every read, whether Conscrypt's native code is available, by asking Conscrypt
 * directly.
 */
package app.util.ui

import org.conscrypt.Conscrypt

object ConscryptAvailability {
    /** True when Conscrypt's native library is loaded. */
    val available: Boolean
        get() = Conscrypt.isAvailable()
}
