/*
 * Checks the fit now-playing screen: the first song and its toolbar queue item, pausing through
 * the play button, and recolouring from a cover palette. Here the palette applies at once, with no
 * idle step before the colour checks.
 */
package app.player.ui

import android.graphics.Color
import androidx.preference.PreferenceManager
import app.ui.ViewCallbackHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.NowPlayingScreen
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.fragments.player.fit.FitPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

@RunWith(RobolectricTestRunner::class)
class PlayerControlsFragmentTest {
    @Test
    fun fitScreenPlaysAndRecolours() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("adaptive_color_app", true).commit()
        val screen = NowPlayingHost.inPanel(NowPlayingScreen.Fit) as PlayerControlsFragment
        val controlsFragment = screen.childFragmentManager.findFragmentById(R.id.playbackControlsFragment) as FitPlaybackControlsFragment
        val controls = controlsFragment.binding!!
        assertEquals("Song 1", controls.title.text.toString())
        // The toolbar menu must include the playing-queue item.
        assertTrue(screen.getToolbar().menu.findItem(R.id.action_playing_queue) != null)
        controls.fab.performClick()
        // Playback is running when the screen opens, so one click pauses it.
        assertFalse(PlaybackHelper.isPlaying())

        val cover = NowPlayingHost.cover(screen)
        ViewCallbackHolder(cover, 0).applyPalette(PaletteColor(Color.RED, Color.WHITE, Color.LTGRAY, Color.BLUE), cover.activeRequestCode)
        // The play button takes the palette's first colour, red, while previous keeps the
        // fragment's primary colour.
        assertEquals(Color.RED, controls.fab.backgroundTintList!!.defaultColor)
        assertEquals(controlsFragment.primaryColor, controls.previousButton.imageTintList!!.defaultColor)
        assertEquals(Color.RED, screen.getCurrentColor())
        // The screen's view model publishes the same red for other observers.
        assertEquals(Color.RED, screen.viewModel.paletteColor.value)
    }
}
