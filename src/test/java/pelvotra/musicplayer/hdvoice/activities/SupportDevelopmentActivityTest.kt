/*
 * Checks that tapping the item_card view in SupportDevelopmentActivity starts an activity whose
 * data string is the support web page.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pelvotra.musicplayer.hdvoice.R

@RunWith(RobolectricTestRunner::class)
class SupportDevelopmentActivityTest {
    @Test
    fun cardOpensTheSupportAddress() {
        val activity = Robolectric.buildActivity(SupportDevelopmentActivity::class.java).setup().get()
        // performClick runs the listener at once, so the started intent can be read right away.
        activity.findViewById<View>(R.id.item_card).performClick()
        assertEquals("https://support.example/developer", shadowOf(activity).nextStartedActivity.dataString)
    }
}
