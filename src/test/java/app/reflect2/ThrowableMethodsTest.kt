/*
 * Checks that ThrowableMethods holds a reflective handle to Throwable.addSuppressed that really
 * attaches the suppressed exception.
 */
package app.reflect2

import org.junit.Assert.assertSame
import org.junit.Test

class ThrowableMethodsTest {
    @Test
    fun findsAddSuppressed() {
        val error = Exception("outer")
        val suppressed = Exception("inner")
        ThrowableMethods.addSuppressedMethod!!.invoke(error, suppressed)
        assertSame(suppressed, error.suppressed.single())
    }
}
