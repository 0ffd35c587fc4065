/*
 * Gives settings screens their helpers: recreating the activity to apply a change, seeking
 * playback from a slider, showing a preference's value as its summary, and a short scale bounce
 * for tapped views.
 */
package pelvotra.musicplayer.hdvoice.fragments.base

import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

/** A settings sub-screen: a preference screen whose changes can refresh the activity. */
abstract class BaseSettingsFragment : PreferenceFragmentCompat() {

    /** Recreates the activity so that a changed setting shows at once. */
    fun refreshSettings() = requireActivity().recreate()

    /** The user moved a progress slider to [progress] of [total] milliseconds: playback seeks there. */
    open fun updateProgress(progress: Int, total: Int) {
        // Only progress is used: it goes straight to PlaybackHelper as the seek position.
        PlaybackHelper.seekTo(progress)
    }

    companion object {
        /** Shows [value] as the summary; a list preference shows the entry of that value. */
        fun setSummary(preference: Preference, value: Any?) {
            // A null value turns into the text "null".
            val text = value.toString()
            preference.summary =
                if (preference is ListPreference) preference.entries.getOrNull(preference.findIndexOfValue(text)) else text
        }

        /** A short bounce of the tapped view. */
        fun animateView(view: View) {
            // Cancelling first makes a repeated tap restart the bounce from 0.9 instead of
            // stacking animations.
            view.animate().cancel()
            view.scaleX = 0.9f
            view.scaleY = 0.9f
            view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
        }

        fun applyClickFeedback(view: View) = animateView(view)
    }
}
