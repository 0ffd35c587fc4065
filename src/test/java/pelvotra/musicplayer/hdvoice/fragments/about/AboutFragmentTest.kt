/*
 * Hosts AboutFragment in a plain AppCompatActivity and drives it through Robolectric shadows. The
 * rating dialog is checked for its empty-submit toast, its star filling and the store page it
 * opens. The contributors adapter is bound by hand to check its bundled images and the link
 * intent.
 */
package pelvotra.musicplayer.hdvoice.fragments.about

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pelvotra.musicplayer.hdvoice.R

@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets a fresh activity and
     * fragment.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fragment = AboutFragment().also {
        // commitNow attaches the fragment synchronously, so requireView works at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @Test
    fun versionShowsAndRatingNeedsAStarAndThenOpensTheStorePage() {
        assertEquals("Version 1.0", fragment.requireView().findViewById<TextView>(R.id.about_version_text).text.toString())
        fragment.requireView().findViewById<LinearLayout>(R.id.about_rate).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Submitting with no star chosen keeps the dialog open and shows a toast instead.
        dialog.findViewById<android.view.View>(R.id.rating_submit).performClick()
        assertEquals("Please select the number of stars!", ShadowToast.getTextOfLatestToast())

        val row = dialog.findViewById<LinearLayout>(R.id.rating_stars)
        // Tapping the third star fills it and every star before it: stars 0 to 2 use ic_star, and
        // 3 and 4 use ic_star_border.
        row.getChildAt(2).performClick()
        assertEquals(listOf(R.drawable.ic_star, R.drawable.ic_star, R.drawable.ic_star, R.drawable.ic_star_border, R.drawable.ic_star_border),
            (0 until 5).map { shadowOf((row.getChildAt(it) as ImageView).drawable).createdFromResId })
        dialog.findViewById<android.view.View>(R.id.rating_submit).performClick()
        // Once a star is chosen, submitting dismisses the dialog and starts an activity for the
        // app's store page.
        assertFalse(dialog.isShowing)
        assertEquals("https://play.google.com/store/apps/details?id=pelvotra.musicplayer.hdvoice",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun contributorsShipWithTheAppAndOpenTheirLinks() {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.about_contributors)
        val adapter = fragment.contributorAdapter
        assertEquals(2, adapter.itemCount)
        // Opening and closing each contributor's file under images/ fails the test if an asset is
        // missing.
        adapter.contributors.forEach { activity.assets.open("images/" + it.image).close() }
        // Creating and binding a holder by hand gives a row to click without depending on the
        // list's layout pass.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        holder.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://app-maker.example", opened.dataString)
    }
}
