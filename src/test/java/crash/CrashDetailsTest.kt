/*
 * The app's default uncaught-exception handler, when called, starts ErrorActivity with an intent.
 * CrashDetails can read that intent back into a text that includes the stack trace.
 */
package crash

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashDetailsTest {
    @Test
    fun uncaughtCrashOpensTheErrorScreenWithItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        // The handler is called directly on the test thread with a made-up exception, so the test
        // process does not crash.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("pelvotra.musicplayer.hdvoice.activities.ErrorActivity", intent.component!!.className)
        val details = CrashDetails.getAllErrorDetailsFromIntent(app, intent)
        // The full details are passed as the assertion message, so a failure prints them.
        assertTrue(details, "Stack trace:\njava.lang.IllegalStateException: boom" in details)
    }
}
