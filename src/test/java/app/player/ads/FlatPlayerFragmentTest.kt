/*
 * Checks the flat now-playing screen in the panel: shuffle toggles, a cover palette recolours the
 * controls and background gradient, and the native ad reloads after its choices view is released.
 * The idle counts before the ad checks are cumulative with the one used for the palette.
 */
package app.player.ads

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import pelvotra.musicplayer.hdvoice.fragments.NowPlayingScreen
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.service.MusicService

@RunWith(RobolectricTestRunner::class)
class FlatPlayerFragmentTest {
    @Test
    fun flatScreenPlaysRecoloursAndShowsItsAd() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("adaptive_color_app", true).commit()
        val screen = NowPlayingHost.inPanel(NowPlayingScreen.Flat) as FlatPlayerFragment
        val controls = screen.controlsFragment.binding!!
        assertEquals("Song 1", controls.titleLabel.text.toString())
        // One press turns shuffle on.
        controls.shuffleButton.performClick()
        assertEquals(MusicService.SHUFFLE_MODE_SHUFFLE, PlaybackHelper.shuffleMode)

        val cover = NowPlayingHost.cover(screen)
        ViewCallbackHolder(cover, 0).applyPalette(PaletteColor(Color.RED, Color.WHITE, Color.LTGRAY, Color.BLUE), cover.activeRequestCode)
        NowPlayingHost.idle(1)
        // The title label and play button both take the palette's fourth colour, blue, not the red
        // used for the background.
        assertEquals(Color.BLUE, (controls.titleLabel.background as ColorDrawable).color)
        assertEquals(Color.BLUE, controls.playPauseButton.backgroundTintList!!.defaultColor)
        // The shuffle button keeps the controls fragment's own colour.
        assertEquals(screen.controlsFragment.controlsColor, controls.shuffleButton.imageTintList!!.defaultColor)
        assertEquals(Color.RED, screen.colorHost().paletteColor.value)
        val background = screen.requireView().findViewById<android.view.View>(R.id.colorBackground).background
        assertEquals(Color.RED, (background as GradientDrawable).colors!![0])

        NowPlayingHost.idle(2)
        val ad = screen.adContainer.getChildAt(0)
        assertEquals("Ad for native_player", ad.findViewById<TextView>(R.id.native_ad_title).text.toString())
        // Releasing the choices view removes the ad; 15 idle steps later a new one has loaded.
        NowPlayingHost.release(ad.findViewById(R.id.choices))
        assertEquals(0, screen.adContainer.childCount)
        NowPlayingHost.idle(15)
        assertEquals(1, screen.adContainer.childCount)
    }
}
