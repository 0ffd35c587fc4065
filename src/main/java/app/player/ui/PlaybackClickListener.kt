/*
 * Handles a click on one playback control: action 0 and 1 call BaseFragmentHelper with the host
 * activity, and any other value toggles play/pause and animates the clicked view.
 */
package app.player.ui

import android.view.View
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper
import pelvotra.musicplayer.hdvoice.fragments.base.BaseSettingsFragment
import pelvotra.musicplayer.hdvoice.fragments.player.fit.FitPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

/**
 * Click listener for the playback controls; [action] selects which control it handles.
 */
class PlaybackClickListener(
    private val fragment: FitPlaybackControlsFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // requireActivity throws IllegalStateException if the fragment is detached when the
            // click arrives.
            0 -> BaseFragmentHelper.handleFirstAction(fragment.requireActivity())
            1 -> BaseFragmentHelper.handleSecondAction(fragment.requireActivity())
            else -> {
                // Reads the current state so one button both pauses and resumes.
                if (PlaybackHelper.isPlaying()) {
                    PlaybackHelper.pause()
                } else {
                    PlaybackHelper.play()
                }
                BaseSettingsFragment.animateView(view)
            }
        }
    }
}
