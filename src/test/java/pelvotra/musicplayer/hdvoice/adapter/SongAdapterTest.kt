/*
 * Drives SongAdapter in a RecyclerView with a bound player. Row 0 plays all songs, song rows start
 * playback at their own song, and long presses enter a selection mode in which clicks toggle rows
 * instead of playing.
 */
package pelvotra.musicplayer.hdvoice.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.LibraryHost
import pelvotra.musicplayer.hdvoice.LibraryHost.row
import pelvotra.musicplayer.hdvoice.adapter.song.SongAdapter
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.repository.SongRepository

@RunWith(RobolectricTestRunner::class)
class SongAdapterTest {
    @Test
    fun headerPlaysAllRowsOpenTheQueueLongPressesSelect() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        LibraryHost.bindPlayer(app)
        val songs = SongRepository.songs(app)
        val adapter = SongAdapter(songs)
        val activity = LibraryHost.activity()
        val list = RecyclerView(activity).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
            activity.setContentView(it)
        }
        LibraryHost.idle()

        // Song rows sit one below their list index because of the header row, so row 3 plays
        // songs[2].
        row(list, 3).performClick()
        assertEquals(songs[2], PlaybackHelper.getCurrentSong())
        row(list, 0).performClick()
        assertEquals(songs[0], PlaybackHelper.getCurrentSong())
        assertTrue(PlaybackHelper.isPlaying())

        // The header refuses a long press. A song row accepts it, gets a ColorDrawable highlight
        // and starts selection.
        assertFalse(row(list, 0).performLongClick())
        assertTrue(row(list, 2).performLongClick())
        assertTrue(row(list, 2).background.current is android.graphics.drawable.ColorDrawable)
        assertTrue(adapter.isSelecting)
        // While selecting, clicks toggle rows: row 3 is added and row 2 removed, and playback
        // stays on songs[0]. Clicking row 3 again empties the selection and ends the mode.
        row(list, 3).performClick()
        row(list, 2).performClick()
        assertTrue(adapter.isSelecting)
        assertEquals(songs[0], PlaybackHelper.getCurrentSong())
        row(list, 3).performClick()
        assertFalse(adapter.isSelecting)
    }
}
