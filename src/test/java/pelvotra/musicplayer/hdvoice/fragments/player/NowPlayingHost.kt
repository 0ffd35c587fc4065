/*
 * Puts a now-playing screen on the main looper while a song is already playing. show and inPanel
 * both start with playFirstSong, which installs songs, binds PlaybackHelper to a MusicService
 * built by Robolectric and opens the queue at index 0. show then adds the screen to a plain
 * activity. inPanel instead stores the screen choice and starts MainActivity. cover polls until
 * Glide has put the song's image into the view, and touch and release send synthetic motion
 * events.
 */
package pelvotra.musicplayer.hdvoice.fragments.player

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.MainActivity
import pelvotra.musicplayer.hdvoice.fragments.NowPlayingScreen
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.repository.SongRepository
import pelvotra.musicplayer.hdvoice.service.MusicService
import java.time.Duration

/** Shows a now-playing screen while the first of the media store stand-in's songs plays. */
object NowPlayingHost {
    /**
     * The screen is added only after playback starts, so a current song already exists when it
     * first builds.
     */
    fun <T : Fragment> show(screen: T): T {
        playFirstSong()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        idle()
        return screen
    }

    /** The screen in the main screen's player panel while the setting names [screen]. */
    fun inPanel(screen: NowPlayingScreen, songs: Int = 3): Fragment {
        val app = RuntimeEnvironment.getApplication()
        // Both preferences are written with commit, so they are stored before MainActivity is
        // built; now_playing_screen picks the panel fragment by the enum's name.
        app.getSharedPreferences("user_consent_prefs", 0).edit().putBoolean("user_consent_given", true).commit()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("now_playing_screen", screen.name).commit()
        playFirstSong(songs)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idle()
        // Fails with a NullPointerException if the activity put nothing in
        // playerFragmentContainer.
        return main.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer)!!
    }

    private fun playFirstSong(songs: Int = 3) {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app, songs)
        // A MusicService instance is created, and its binder is registered for that component, so
        // PlaybackHelper's bindService connects to this instance.
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent())
        )
        PlaybackHelper.bindToService(app)
        // Runs the main looper so the service connection arrives before the queue is opened.
        idle()
        PlaybackHelper.openQueue(SongRepository.songs(app), 0, true)
    }

    /**
     * With the default of 0 seconds it runs only tasks already due; a positive value also moves
     * the looper clock forward that far.
     */
    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The screen's cover once Glide, on its own threads, has shown the current song's cover. */
    fun cover(screen: Fragment): PlayerAlbumCoverFragment {
        val cover = screen.childFragmentManager.fragments.filterIsInstance<PlayerAlbumCoverFragment>().single()
        val image = cover.requireView().findViewById<ImageView>(R.id.player_image)
        // Up to 200 rounds of idle plus a 10 ms sleep, about two seconds, because Glide loads on
        // its own threads and only then posts the result to the main looper.
        for (i in 0 until 200) {
            idle()
            if (image.drawable != null) return cover
            Thread.sleep(10)
        }
        error("The cover did not load")
    }

    /**
     * A bare ACTION_UP at (0, 0) with zero times, which ends a touch begun by some other event.
     */
    fun release(view: View) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

    /** Touches [view] at [points] (x, y in the view) [stepMillis] apart: down at the first, up at the last. */
    fun touch(view: View, stepMillis: Long, vararg points: Pair<Float, Float>) {
        // Every event shares this down time, and each point's event time is stepMillis later than
        // the previous one; for example, three points 20 ms apart get 0, 20 and 40 ms past down.
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                // With a single point, index 0 matches the first branch, so only a DOWN is sent
                // and never an UP.
                points.size - 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + stepMillis * i, action, x, y, 0))
        }
    }
}
