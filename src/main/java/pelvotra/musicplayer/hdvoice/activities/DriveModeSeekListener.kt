/*
 * Turns user drags on the drive-mode slider into seeks, then refreshes the activity's progress
 * views from the player.
 */
package pelvotra.musicplayer.hdvoice.activities

import com.google.android.material.slider.Slider
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

class DriveModeSeekListener(private val activity: DriveModeActivity) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Only user drags seek; programmatic slider updates pass through without seeking again.
        if (fromUser) {
            PlaybackHelper.seekTo(value.toInt())
            // Reads the position back from the player instead of using the slider value, so the
            // views show where the seek actually landed.
            activity.updateProgressViews(PlaybackHelper.songProgressMillis(), PlaybackHelper.songDurationMillis())
        }
    }
}
