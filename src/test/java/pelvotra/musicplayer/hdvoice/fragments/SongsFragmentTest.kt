/*
 * Opens the songs screen with the installed songs and a bound player. It checks that position 0
 * holds the native ad and ignores taps and long presses, then taps a song row and checks that it
 * plays.
 */
package pelvotra.musicplayer.hdvoice.fragments

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.LibraryHost
import pelvotra.musicplayer.hdvoice.LibraryHost.list
import pelvotra.musicplayer.hdvoice.LibraryHost.row
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.songs.SongsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song

@RunWith(RobolectricTestRunner::class)
class SongsFragmentTest {
    @Test
    fun anAdRowShowsItsAdAboveTheSongsAndIgnoresTaps() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        LibraryHost.bindPlayer(app)
        val host = LibraryHost.navHost(R.id.action_song to SongsFragment::class.java)
        LibraryHost.idle()

        val songs = list(LibraryHost.shown(host))
        val ad = row(songs, 0)
        assertEquals("Ad for native_songs", ad.findViewById<TextView>(R.id.native_ad_title).text.toString())
        assertEquals("Sponsored", ad.findViewById<TextView>(R.id.native_ad_social_context).text.toString())
        // performClick and performLongClick both return false, so no listener handled them, and
        // the current song stays Song.emptySong.
        assertFalse(ad.performClick())
        assertFalse(ad.performLongClick())
        assertEquals(Song.emptySong, PlaybackHelper.getCurrentSong())
        // Position 3 holds Song 2; the test relies on this exact placement of the ad and song rows
        // in the adapter.
        assertEquals("Song 2", row(songs, 3).findViewById<TextView>(R.id.title).text.toString())
        row(songs, 3).performClick()
        assertEquals("Song 2", PlaybackHelper.getCurrentSong().title)
        assertTrue(PlaybackHelper.isPlaying())
    }
}
