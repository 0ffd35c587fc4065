/*
 * Robolectric tests of the colour now-playing screen. The first covers the playback controls, the
 * card cover style, palette colouring that ignores a stale request code, and the ad returning
 * after it is closed. The second checks that, when opened from the app, the screen's background
 * and navigation colour match its cover colour.
 */
package app.ads.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.ui.ViewCallbackHolder
import com.google.android.material.card.MaterialCardView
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
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

@RunWith(RobolectricTestRunner::class)
class PlayerAdFragmentTest {
    @Test
    fun colorScreenPlaysRecoloursAndShowsItsAd() {
        // commit writes synchronously, so the screen reads Card when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString("album_cover_style", "Card").commit()
        // Shown directly, outside the panel.
        val screen = NowPlayingHost.show(PlayerAdFragment())
        val controls = screen.playbackControlsFragment.binding!!
        assertEquals("Song 1", controls.title.text.toString())
        assertEquals("Artist", controls.text.text.toString())

        controls.playPauseButton.performClick()
        assertFalse(PlaybackHelper.isPlaying())
        controls.nextButton.performClick()
        NowPlayingHost.idle()
        // next advances to the second queued song once the loop is idle.
        assertEquals("Song 2", controls.title.text.toString())

        val cover = NowPlayingHost.cover(screen)
        // The Card style wraps the cover image in a MaterialCardView.
        assertTrue(cover.requireView().findViewById<android.view.View>(R.id.player_image).parent is MaterialCardView)
        val colors = PaletteColor(Color.RED, Color.WHITE, Color.LTGRAY, Color.BLUE)
        // A request code one behind the active one is ignored, so the title keeps its colour.
        ViewCallbackHolder(cover, 0).applyPalette(colors, cover.activeRequestCode - 1)
        assertTrue(controls.title.currentTextColor != Color.WHITE)
        ViewCallbackHolder(cover, 0).applyPalette(colors, cover.activeRequestCode)
        NowPlayingHost.idle(1)
        // From the current code, the second colour goes to the title, the third to the song info
        // and paletteColor, and the first to the background and the view model.
        assertEquals(Color.WHITE, controls.title.currentTextColor)
        assertEquals(Color.LTGRAY, controls.songInfo.currentTextColor)
        assertEquals(Color.RED, (screen.binding!!.colorBackground.background as ColorDrawable).color)
        assertEquals(Color.RED, screen.viewModel.paletteColor.value)
        assertEquals(Color.LTGRAY, screen.paletteColor)

        NowPlayingHost.idle(2)
        val ad = screen.adContainer.getChildAt(0)
        assertEquals("Ad for native_player", ad.findViewById<TextView>(R.id.native_ad_title).text.toString())
        // Releasing the close button removes the ad; after idle(15), it returns.
        NowPlayingHost.release(ad.findViewById(R.id.native_ad_close))
        assertEquals(0, screen.adContainer.childCount)
        NowPlayingHost.idle(15)
        assertEquals(1, screen.adContainer.childCount)
    }

    @Test
    fun colorScreenOpensFromTheAppWithItsCoverColour() {
        val screen = NowPlayingHost.inPanel(NowPlayingScreen.Color) as PlayerAdFragment
        NowPlayingHost.cover(screen)
        NowPlayingHost.idle(1)
        val colour = (screen.binding!!.colorBackground.background as ColorDrawable).color
        // The root background and the navigation colour both match the colour background.
        assertEquals(colour, (screen.binding!!.root.background as ColorDrawable).color)
        assertEquals(colour, screen.navigationColor)
    }
}
