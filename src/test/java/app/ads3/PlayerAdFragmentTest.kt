/*
 * Checks that the simple now-playing screen shows the first queued song, lets its play/pause
 * button toggle playback, recolours itself from a cover palette, and runs the native ad lifecycle
 * of load, close and reload. Everything runs through NowPlayingHost, which hosts the screen and
 * advances time in idle steps, so the assertions depend on the order of clicks and idles. The ad
 * checks only hold after the palette steps because each idle count is cumulative.
 */
package app.ads3

import android.graphics.Color
import android.widget.TextView
import app.ui.ViewCallbackHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.fragments.player.simple.SimplePlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import tint.TintUtils

@RunWith(RobolectricTestRunner::class)
class PlayerAdFragmentTest {
    @Test
    fun simpleScreenPlaysRecoloursAndShowsItsAd() {
        val screen = NowPlayingHost.show(PlayerAdFragment())
        val controlsFragment = screen.childFragmentManager.findFragmentById(R.id.playbackControlsFragment) as SimplePlaybackControlsFragment
        val controls = controlsFragment.binding!!
        assertEquals("Song 1", controls.title.text.toString())

        // Playback is already running when the screen opens, so the first click pauses it and the
        // second resumes it.
        controls.fab.performClick()
        NowPlayingHost.idle()
        assertEquals(false, PlaybackHelper.isPlaying())
        controls.fab.performClick()
        assertTrue(PlaybackHelper.isPlaying())

        val cover = NowPlayingHost.cover(screen)
        // The four palette colours are red, white, light gray and blue; only the first, red, shows
        // up in the screen's background and colour target.
        ViewCallbackHolder(cover, 0).applyPalette(PaletteColor(Color.RED, Color.WHITE, Color.LTGRAY, Color.BLUE), cover.activeRequestCode)
        val accent = TintUtils.accentColor(screen.requireContext())
        // The title and play button take the theme accent rather than a palette colour.
        assertEquals(accent, controls.titleView.currentTextColor)
        assertEquals(accent, controls.fab.backgroundTintList!!.defaultColor)
        assertEquals(Color.RED, screen.getBackgroundColor())
        assertEquals(Color.RED, screen.colorTarget.paletteColor.value)

        // Two idle steps are enough for the ad to load into the container.
        NowPlayingHost.idle(2)
        val ad = screen.adContainer.getChildAt(0)
        assertEquals("Ad for native_player", ad.findViewById<TextView>(R.id.native_ad_title).text.toString())
        ad.findViewById<android.view.View>(R.id.adClose).performClick()
        assertEquals(0, screen.adContainer.childCount)
        // After a close the container stays empty for at least 13 idle steps.
        NowPlayingHost.idle(13)
        assertEquals(0, screen.adContainer.childCount)
        // Two more idle steps, 15 after the close, bring a new ad back.
        NowPlayingHost.idle(2)
        assertEquals(1, screen.adContainer.childCount)
    }
}
