/*
 * Shows GradientFragment with a song playing and feeds its cover fragment a fixed palette. It
 * checks the background gradient and the view model's colour. It then drags the progress slider
 * and checks the time label and the player's position.
 */
package pelvotra.musicplayer.hdvoice.fragments.player.gradient

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.ui.ViewCallbackHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.surfaceColor
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.fragments.player.normal.PlayerPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

@RunWith(RobolectricTestRunner::class)
class GradientFragmentTest {
    @Test
    fun gradientFollowsTheCoverAndADragSeeks() {
        val screen = NowPlayingHost.show(GradientFragment())
        val cover = NowPlayingHost.cover(screen)
        // Delivers the palette through the cover's callback with its activeRequestCode; the first
        // colour, RED, is what the gradient and paletteColor are expected to take.
        ViewCallbackHolder(cover, 0).applyPalette(PaletteColor(Color.RED, Color.WHITE, Color.LTGRAY, Color.BLUE), cover.activeRequestCode)
        val background = screen.requireView().findViewById<View>(R.id.colorBackground).background as GradientDrawable
        // The gradient runs from the palette colour to the screen's surface colour.
        assertEquals(listOf(Color.RED, screen.surfaceColor()), background.colors!!.toList())
        assertEquals(Color.RED, screen.viewModel.paletteColor.value)

        val controls = (screen.childFragmentManager.findFragmentById(R.id.playbackControlsFragment) as PlayerPlaybackControlsFragment).binding!!
        val slider = controls.progressSlider
        val y = slider.height / 2f
        // Down at 90% of the width, then a move and an up at 75%, 20 ms apart; repeating the point
        // makes the last move and the up land on the same spot.
        NowPlayingHost.touch(slider, 20, slider.width * 0.9f to y, slider.width * 0.75f to y, slider.width * 0.75f to y)
        val millis = slider.value.toInt()
        // The label shows minutes and zero-padded seconds; for example, 125000 ms reads 2:05.
        assertEquals("%d:%02d".format(millis / 60000, millis / 1000 % 60), controls.songCurrentProgress.text.toString())
        NowPlayingHost.idle()
        // After idling, the player's position must be the slider value or up to 100 ms past it.
        assertTrue(PlaybackHelper.songProgressMillis() - millis in 0..100)
    }
}
