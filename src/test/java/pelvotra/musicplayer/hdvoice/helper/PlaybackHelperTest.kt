/*
 * Drives the app's playback helper against a real MusicService under Robolectric, using the songs
 * DeviceSongs installs and SongRepository reads back. Each test binds first and idles the main
 * looper, so the service connection is in place before any playback call. Broadcasts reach the
 * test's receiver only when the looper is idled, so every broadcast check follows an idle. The
 * first test follows one queue through play, seek, pause, resume and a song change while counting
 * PLAY_STATE_CHANGED broadcasts; the second stops playback through DispatchRunnable.
 */
package pelvotra.musicplayer.hdvoice.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.ui.tasks.DispatchRunnable
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.repository.SongRepository
import pelvotra.musicplayer.hdvoice.service.MusicService

@RunWith(RobolectricTestRunner::class)
class PlaybackHelperTest {
    @Test
    fun playsTheQueueAndBroadcastsThePlayState() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        val songs = SongRepository.songs(app)
        // Collects the action of every PLAY_STATE_CHANGED broadcast, in the order they are
        // delivered.
        val actions = ArrayList<String>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { actions.add(intent.action!!) }
        }, IntentFilter(MusicService.PLAY_STATE_CHANGED))
        PlaybackHelper.bindToService(app)
        shadowOf(Looper.getMainLooper()).idle()

        // Opens the three songs at index 1 and starts playing, so the current song is the second
        // one, Song 2.
        PlaybackHelper.openQueue(songs, 1, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Song 1", "Song 2", "Song 3"), songs.map { it.title })
        assertEquals(songs[1], PlaybackHelper.getCurrentSong())
        assertTrue(PlaybackHelper.isPlaying())
        // Exactly one broadcast so far, the one from opening and starting the queue.
        assertEquals(listOf(MusicService.PLAY_STATE_CHANGED), actions)

        PlaybackHelper.seekTo(42_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42_000, PlaybackHelper.songProgressMillis())
        assertEquals(180_000, PlaybackHelper.progressTotal())
        PlaybackHelper.pause()
        assertFalse(PlaybackHelper.isPlaying())
        PlaybackHelper.resumePlaying()
        assertTrue(PlaybackHelper.isPlaying())
        PlaybackHelper.playSong(songs[2])
        assertEquals(songs[2], PlaybackHelper.currentSong())
        shadowOf(Looper.getMainLooper()).idle()
        // Four in all: one from openQueue, and three more from the calls made since the first
        // check, all delivered at this idle.
        assertEquals(4, actions.size)
    }

    @Test
    fun aStopThroughTheControllerStopsTheServiceThenRunsTheCallback() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        PlaybackHelper.bindToService(app)
        shadowOf(Looper.getMainLooper()).idle()
        PlaybackHelper.playAll(SongRepository.songs(app))
        var done = false
        // Runs the runnable at once on this thread. The test expects it to stop playback and reset
        // progress to -1 before calling the callback.
        DispatchRunnable(PlaybackHelper, 10, { done = true }).run()
        assertFalse(PlaybackHelper.isPlaying())
        assertEquals(-1, PlaybackHelper.songProgressMillis())
        assertTrue(done)
    }
}
