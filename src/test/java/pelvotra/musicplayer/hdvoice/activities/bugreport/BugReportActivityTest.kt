/*
 * Checks that BugReportActivity shows a device report. On save, it writes the report to
 * device_info.txt, opens the issues web page and offers the file through a chooser. File-provider
 * roots are cleared before each test.
 */
package pelvotra.musicplayer.hdvoice.activities.bugreport

import android.content.Intent
import android.net.Uri
import com.google.android.material.textview.MaterialTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import pelvotra.musicplayer.hdvoice.clearFileProviderRoots
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BugReportActivityTest {
    @Before
    fun freshFileRoots() = clearFileProviderRoots()

    @Test
    fun reportIsAttachedAsAFileBeforeTheIssuesPageOpens() {
        val activity = Robolectric.buildActivity(BugReportActivity::class.java).setup().get()
        // The view named previewImage is a MaterialTextView, and its text is the report.
        val report = (activity.binding.previewImage as MaterialTextView).text.toString()
        assertTrue(report, report.startsWith("App version: ") && "Now playing theme: Normal" in report)

        activity.binding.saveButton.performClick()
        // Started intents come back in order: the issues page first, then the chooser that carries
        // the file.
        assertEquals("https://github.com/example-org/example-app/issues", shadowOf(activity).nextStartedActivity.dataString)
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://pelvotra.musicplayer.hdvoice/bug_report/device_info.txt", uri.toString())
        // The saved file must match the on-screen report exactly.
        assertEquals(report, File(activity.getExternalFilesDir("Bug Report"), "device_info.txt").readText())
    }
}
