/*
 * Follows a crash from the default uncaught-exception handler into ErrorActivity, through its
 * details dialog, to a saved bug-report file that is shared through a content URI.
 * clearFileProviderRoots runs before each test so that file-provider state from one test does not
 * leak into the next.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import pelvotra.musicplayer.hdvoice.clearFileProviderRoots
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {
    @Before
    fun freshFileRoots() = clearFileProviderRoots()

    @Test
    fun crashOpensTheReportWhoseDetailsAreSavedAndShared() {
        val app = RuntimeEnvironment.getApplication()
        // Calls the installed default handler directly with an IllegalStateException. The handler
        // starts ErrorActivity, and the test reads that intent back to build the activity.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()

        (activity.binding.actionButton as View).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog message must contain the exception text, so the report carries the crash
        // message.
        assertTrue("boom" in dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The expected name is Bug report - , then the current date as yyyy_MM_dd with Locale.US,
        // then .txt.
        val name = "Bug report - " + SimpleDateFormat("yyyy_MM_dd", Locale.US).format(Date()) + ".txt"
        // The neutral button starts a chooser, and the real send intent is wrapped in the
        // chooser's EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Uri.encode escapes the spaces in the file name, so the stream URI under bug_report is
        // compared in its encoded form.
        assertEquals("content://pelvotra.musicplayer.hdvoice/bug_report/" + Uri.encode(name),
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        // The same file, in the Bug Report external files directory, holds the crash message.
        assertTrue("boom" in File(activity.getExternalFilesDir("Bug Report"), name).readText())
    }
}
