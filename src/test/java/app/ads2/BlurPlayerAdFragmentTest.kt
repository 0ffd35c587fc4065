/*
 * Robolectric test of the blur screen: its controls show the first song, the cover image fills the
 * background, the ad comes back after closing, and the toolbar's back button finishes the
 * activity.
 */
package app.ads2

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.fragments.player.normal.PlayerPlaybackControlsFragment

@RunWith(RobolectricTestRunner::class)
class BlurPlayerAdFragmentTest {
    @Test
    fun blurScreenShowsTheCoverBehindItsAdAndGoesBack() {
        val screen = NowPlayingHost.show(BlurPlayerAdFragment())
        val controls = screen.childFragmentManager.findFragmentById(R.id.playbackControlsFragment) as PlayerPlaybackControlsFragment
        assertEquals("Song 1", controls.binding!!.title.text.toString())
        val background = screen.requireView().findViewById<ImageView>(R.id.colorBackground)
        // The background arrives asynchronously, so the test idles and sleeps 10 ms, up to 200
        // times, until a drawable is set.
        repeat(200) {
            if (background.drawable == null) NowPlayingHost.idle().also { Thread.sleep(10) }
        }
        assertTrue(background.drawable != null)

        NowPlayingHost.idle(2)
        val ad = screen.adContainer.getChildAt(0)
        assertEquals("Ad for native_blur_player", ad.findViewById<TextView>(R.id.native_ad_title).text.toString())
        ad.findViewById<View>(R.id.adClose).performClick()
        assertEquals(0, screen.adContainer.childCount)
        // After a close, idle(13) is enough here for one ad to be back.
        NowPlayingHost.idle(13)
        assertEquals(1, screen.adContainer.childCount)

        // The first ImageButton among the toolbar's children is clicked; the activity must then be
        // finishing.
        val toolbar = screen.getToolbar()
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(screen.requireActivity().isFinishing)
    }
}
