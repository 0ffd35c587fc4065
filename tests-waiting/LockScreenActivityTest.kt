package pelvotra.musicplayer.hdvoice.activities

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import androidx.appcompat.widget.AppCompatImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.repository.SongRepository
import pelvotra.musicplayer.hdvoice.service.MusicService

@RunWith(RobolectricTestRunner::class)
class LockScreenActivityTest {
    @Test
    fun screenOffDuringPlaybackOpensTheLockScreenColouredFromTheCover() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        PlaybackHelper.musicService = service
        service.openQueue(SongRepository.songs(app), 0, true)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LockScreenActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(LockScreenActivity::class.java, intent).setup().get()
        ArtworkTarget(activity, activity.findViewById<AppCompatImageView>(R.id.image), 0)
            .onColorReady(PaletteColor(Color.BLACK, Color.WHITE, Color.GRAY, 0x3366FF))
        assertEquals(0xFF3366FF.toInt(), activity.controlsFragment!!.binding!!.title.currentTextColor)
    }
}
