/*
 * Builds a MusicService directly with Robolectric and calls onCompletion with a fresh MediaPlayer,
 * as if the current song had ended. It checks which song follows the last of three songs after
 * each repeat-mode cycle, and with shuffle on.
 */
package pelvotra.musicplayer.hdvoice.service

import android.media.MediaPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.repository.SongRepository

@RunWith(RobolectricTestRunner::class)
class MusicServiceModesTest {
    @Test
    fun songEndFollowsTheRepeatAndShuffleModes() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        val songs = SongRepository.songs(app)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        service.openQueue(songs, 2, true)

        // In the starting repeat mode, the end of the last song leaves the current song unchanged.
        service.onCompletion(MediaPlayer())
        assertEquals(songs[2], service.currentSong)
        // After one cycle the queue wraps, so the end of song 3 moves to song 1.
        service.cycleRepeatMode()
        service.onCompletion(MediaPlayer())
        assertEquals(songs[0], service.currentSong)
        // After a second cycle the song that ended is kept, so song 1 stays current.
        service.cycleRepeatMode()
        service.onCompletion(MediaPlayer())
        assertEquals(songs[0], service.currentSong)
        // Going back from the first song wraps to the last.
        service.back()
        assertEquals(songs[2], service.currentSong)

        // A third cycle plus shuffle; completion is expected to move away from song 3.
        service.cycleRepeatMode()
        service.toggleShuffleMode()
        service.onCompletion(MediaPlayer())
        assertNotEquals(songs[2], service.currentSong)
    }
}
