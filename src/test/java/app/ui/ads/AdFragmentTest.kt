/*
 * Runs AdFragment inside NowPlayingHost as a whole now-playing screen. It checks the title of the
 * first song, toggles playback twice, feeds a palette through ViewCallbackHolder into the screen's
 * view model, then shows, closes and re-shows the native ad.
 */
package app.ui.ads

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.ui.ViewCallbackHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.fragments.player.normal.PlayerPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

@RunWith(RobolectricTestRunner::class)
class AdFragmentTest {
    @Test
    fun normalScreenPlaysReportsItsColourAndShowsItsAd() {
        val screen = NowPlayingHost.show(AdFragment())
        val controls = (screen.childFragmentManager.findFragmentById(R.id.playbackControlsFragment) as PlayerPlaybackControlsFragment).binding!!
        assertEquals("Song 1", controls.title.text.toString())
        // Playback is running when the screen opens, so the first click pauses it and the second
        // resumes it.
        controls.playPauseButton.performClick()
        assertFalse(PlaybackHelper.isPlaying())
        controls.playPauseButton.performClick()
        assertTrue(PlaybackHelper.isPlaying())

        val cover = NowPlayingHost.cover(screen)
        // The cover's activeRequestCode is passed along with the palette, and the view model ends
        // up with the palette's first colour, red.
        ViewCallbackHolder(cover, 0).applyPalette(PaletteColor(Color.RED, Color.WHITE, Color.LTGRAY, Color.BLUE), cover.activeRequestCode)
        assertEquals(Color.RED, screen.viewModel.paletteColor.value)

        // After idle(2) the ad container holds one ad view whose title names the native_player
        // placement.
        NowPlayingHost.idle(2)
        val ad = screen.adContainer.getChildAt(0)
        assertEquals("Ad for native_player", ad.findViewById<TextView>(R.id.native_ad_title).text.toString())
        ad.findViewById<View>(R.id.adClose).performClick()
        assertEquals(0, screen.adContainer.childCount)
        // Closing removes the ad, and after idle(13) a new one is back in the container.
        NowPlayingHost.idle(13)
        assertEquals(1, screen.adContainer.childCount)
    }
}
