/*
 * Checks that the material now-playing screen, with adaptive colour turned on, drives repeat and
 * previous-track controls, recolours its background gradient from a cover palette and reloads its
 * ad after the ad marker is released. State carries from step to step: repeat-all is set before
 * previous is pressed, and the idle counts add up across the palette and ad sections.
 */
package app.ads4

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.ui.ViewCallbackHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.service.MusicService

@RunWith(RobolectricTestRunner::class)
class MaterialPlayerFragmentTest {
    @Test
    fun materialScreenPlaysRecoloursAndShowsItsAd() {
        // Adaptive colour must be on before the screen is created, or the palette would not reach
        // the background.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("adaptive_color_app", true).commit()
        val screen = NowPlayingHost.show(MaterialPlayerFragment())
        val controls = screen.playbackControlsFragment.controlsBinding!!
        assertEquals("Song 1", controls.titleText.text.toString())

        // One press moves repeat from off to repeat-all; the button keeps the fragment's controls
        // colour.
        controls.repeatButton.performClick()
        assertEquals(MusicService.REPEAT_MODE_ALL, PlaybackHelper.repeatMode)
        assertEquals(screen.playbackControlsFragment.controlsColor, controls.repeatButton.imageTintList!!.defaultColor)
        controls.previousButton.performClick()
        NowPlayingHost.idle()
        // With repeat-all on, previous from Song 1 lands on Song 3.
        assertEquals("Song 3", controls.titleText.text.toString())

        val cover = NowPlayingHost.cover(screen)
        ViewCallbackHolder(cover, 0).applyPalette(PaletteColor(Color.RED, Color.WHITE, Color.LTGRAY, Color.BLUE), cover.activeRequestCode)
        // Unlike the simple screen, the colour here only lands after one idle step.
        NowPlayingHost.idle(1)
        assertEquals(Color.RED, screen.currentThemeColor())
        assertEquals(Color.RED, screen.getColorUpdater().paletteColor.value)
        val background = screen.requireView().findViewById<android.view.View>(R.id.colorBackground).background
        // The background is a gradient whose first stop takes the palette's first colour, red.
        assertEquals(Color.RED, (background as GradientDrawable).colors!![0])

        NowPlayingHost.idle(2)
        val ad = screen.adContainer.getChildAt(0)
        assertEquals("Ad for native_material_player", ad.findViewById<TextView>(R.id.native_ad_title).text.toString())
        // Releasing the marker button, not clicking it, removes the ad.
        NowPlayingHost.release(ad.findViewById(R.id.nav_ad_marker_button))
        assertEquals(0, screen.adContainer.childCount)
        // Fifteen idle steps after removal a new ad has been loaded.
        NowPlayingHost.idle(15)
        assertEquals(1, screen.adContainer.childCount)
    }
}
