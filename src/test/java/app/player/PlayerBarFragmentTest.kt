/*
 * Checks the peek screen in the sliding panel: its extra song line follows the extra_song_info
 * setting, which is read again when the song changes. Repeat and next buttons drive
 * PlaybackHelper, and a cover palette recolours the progress bar while the repeat button keeps its
 * own colour.
 */
package app.player

import android.graphics.Color
import android.view.View
import android.widget.SeekBar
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
class PlayerBarFragmentTest {
    @Test
    fun peekScreenShowsTheSongInfoWhileSetAndRecolours() {
        val settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // Both settings must be written before the screen is created for the first bind to show
        // the album line.
        settings.edit().putBoolean("adaptive_color_app", true).putBoolean("extra_song_info", true).commit()
        val screen = NowPlayingHost.inPanel(NowPlayingScreen.Peek) as PlayerBarFragment
        val view = screen.requireView()
        assertEquals("Song 1", view.findViewById<TextView>(R.id.title).text.toString())
        // The game view holds the artist and the save view holds the album, as this screen lays
        // them out.
        assertEquals("Artist", view.findViewById<TextView>(R.id.game).text.toString())
        assertEquals("Album 1", view.findViewById<TextView>(R.id.save).text.toString())
        val controls = screen.controlsFragment.binding!!
        controls.repeatButton.performClick()
        assertEquals(MusicService.REPEAT_MODE_ALL, PlaybackHelper.repeatMode)

        // The setting is turned off before next is pressed, so the rebind for Song 2 hides the
        // album line.
        settings.edit().putBoolean("extra_song_info", false).commit()
        controls.nextButton.performClick()
        NowPlayingHost.idle()
        assertEquals("Song 2", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.save).visibility)

        val cover = NowPlayingHost.cover(screen)
        ViewCallbackHolder(cover, 0).applyPalette(PaletteColor(Color.RED, Color.WHITE, Color.LTGRAY, Color.BLUE), cover.activeRequestCode)
        // The skip control is a SeekBar whose progress tint takes the palette's first colour.
        assertEquals(Color.RED, (controls.skip as SeekBar).progressTintList!!.defaultColor)
        // The repeat button keeps the controls fragment's active colour instead of a palette
        // colour.
        assertEquals(screen.controlsFragment.activeColor, controls.repeatButton.imageTintList!!.defaultColor)
        assertEquals(Color.RED, screen.getCurrentColor())
    }
}
