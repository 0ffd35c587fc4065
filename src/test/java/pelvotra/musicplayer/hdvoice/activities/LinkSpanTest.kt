/*
 * Checks that the index given to LinkSpan picks the page it opens. Index 0 and index 1 each start
 * an ACTION_VIEW intent with a different web address, and these are read back from the activity's
 * started-activity queue in click order.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkSpanTest {
    @Test
    fun linksOpenPrivacyAndTermsInBrowser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        // The view is created on the activity, so the intent started from the click is recorded on
        // that activity's shadow.
        LinkSpan(0).onClick(view)
        val privacy = shadowOf(activity).nextStartedActivity
        LinkSpan(1).onClick(view)
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https://app-maker.example/privacy", privacy.dataString)
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals("https://app-maker.example/terms", terms.dataString)
    }
}
