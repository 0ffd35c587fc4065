/*
 * Builds LockScreenActivity over a playing queue of the installed songs with adaptive colour
 * turned on. It then checks that a palette result tints the controls and that later playback
 * changes reach the controls fragment.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.graphics.Color
import android.os.Looper
import androidx.preference.PreferenceManager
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
    fun controlsTakeTheAccentOfTheCoverAndFollowPlayback() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        PlaybackHelper.musicService = service
        service.openQueue(SongRepository.songs(app), 0, true)
        // The preference is committed before the activity is built, so that setup already reads
        // adaptive colour as on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("adaptive_color_app", true).commit()

        val activity = Robolectric.buildActivity(LockScreenActivity::class.java).setup().get()
        // onColorReady is called directly with a fixed PaletteColor, so no image loading is
        // involved. The fourth colour, 0x3366FF, carries no alpha, and the title is expected to be
        // 0xFF3366FF, which is the same colour made fully opaque.
        ArtworkTarget(activity, activity.findViewById<AppCompatImageView>(R.id.image), 0)
            .onColorReady(PaletteColor(Color.BLACK, Color.WHITE, Color.GRAY, 0x3366FF))
        val controls = activity.controlsFragment!!.binding!!
        assertEquals(0xFF3366FF.toInt(), controls.title.currentTextColor)

        // Skipping to the next song and pausing post their updates to the main looper. Idling
        // delivers them, so the controls then show Song 2 and the play icon.
        service.playNextSong()
        service.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Song 2", controls.title.text.toString())
        assertEquals(R.drawable.ic_play_arrow, shadowOf(controls.playPauseButton.drawable).createdFromResId)
    }
}
