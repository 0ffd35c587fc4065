/*
 * Checks that a screen-off broadcast starts LockScreenActivity only once a queue is playing. It
 * uses a MusicService built by Robolectric and handed to PlaybackHelper by hand. Each broadcast is
 * followed by a main looper idle, because that is when Robolectric delivers it, and the started
 * activity is read from the application's shadow.
 */
package pelvotra.musicplayer.hdvoice.service

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.repository.SongRepository

@RunWith(RobolectricTestRunner::class)
class ScreenOffReceiverTest {
    @Test
    fun screenTurningOffOpensTheLockScreenOnlyDuringPlayback() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        // Assigned by hand because the service was built directly rather than bound through
        // bindToService.
        PlaybackHelper.musicService = service
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing is queued or playing yet, so no activity may start.
        assertNull(shadowOf(app).nextStartedActivity)

        service.openQueue(SongRepository.songs(app), 0, true)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity hands out the first activity started since the last read, so this
        // sees only the start caused by the second broadcast.
        assertEquals("pelvotra.musicplayer.hdvoice.activities.LockScreenActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }
}
