/*
 * Looks up the public Throwable.addSuppressed(Throwable) method by reflection once, when the
 * object initializes, and exposes it as a static field for Java callers.
 */
package app.reflect2

import java.lang.reflect.Method

object ThrowableMethods {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        var method: Method? = null
        for (m in methods) {
            if (m.name == "addSuppressed" && m.parameterTypes.size == 1 && m.parameterTypes[0] == Throwable::class.java) {
                method = m
                break
            }
        }
        // Stays null if the runtime's Throwable has no such public method.
        addSuppressedMethod = method
        // Scans for getSuppressed; the result is not kept
        for (m in methods) {
            if (m.name == "getSuppressed") break
        }
    }
}
