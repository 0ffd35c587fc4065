/*
 * Exercises DriveModeActivity against a real MusicService whose queue holds the installed device
 * songs. It covers the favourite toggle, the seek labels and the ad sequence. The fields run again
 * for each test instance, in this order: the songs are installed and read, the service is created
 * and set on PlaybackHelper, the queue is opened at index 0 without playing, and only then is the
 * activity built.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.os.Looper
import android.widget.TextView
import com.facebook.ads.NativeAdLayout
import com.google.android.material.slider.Slider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.repository.SongRepository
import pelvotra.musicplayer.hdvoice.service.MusicService
import pelvotra.musicplayer.hdvoice.util.MusicUtil

@RunWith(RobolectricTestRunner::class)
class DriveModeActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val songs = DeviceSongs.install(app).let { SongRepository.songs(app) }
    /**
     * Building the activity inside this let places it after the service assignment and the queue
     * opening, so its setup already has songs[0] as the current song.
     */
    private val activity = Robolectric.buildService(MusicService::class.java).create().get().let { service ->
        PlaybackHelper.musicService = service
        service.openQueue(songs, 0, false)
        Robolectric.buildActivity(DriveModeActivity::class.java).setup().get()
    }

    @Test
    fun favouriteTogglesAndTheSliderSeeks() {
        // In this binding the view named loadingSpinner toggles the favourite: the first click
        // marks songs[0] and the second click unmarks it.
        activity.binding.loadingSpinner.performClick()
        assertTrue(MusicUtil.isFavorite(songs[0]))
        activity.binding.loadingSpinner.performClick()
        assertFalse(MusicUtil.isFavorite(songs[0]))

        // The value is in milliseconds. 65_000 ms is 65 seconds, which is formatted as 1:05 in
        // titleText, while the toolbar view keeps the 3:00 total.
        DriveModeSeekListener(activity).onValueChange(activity.binding.volumeSlider as Slider, 65_000f, true)
        assertEquals("1:05", activity.binding.titleText.text.toString())
        assertEquals("3:00", (activity.binding.toolbar as TextView).text.toString())
    }

    @Test
    fun nativeAdAndInterstitialShowAndTheDismissalIsStored() {
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.loadingDialog!!.isShowing)
        // After two seconds of looper time, a NativeAdLayout sits in adContainer and the loading
        // dialog has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.adContainer.getChildAt(0) is NativeAdLayout)
        assertFalse(activity.loadingDialog!!.isShowing)

        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Dismissing the interstitial stores a positive last_ad_show_time and sets the activity's
        // interstitialAd reference to null.
        assertTrue(activity.sharedPreferences.getLong("last_ad_show_time", 0) > 0)
        assertNull(activity.interstitialAd)
    }
}
