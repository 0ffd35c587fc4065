/*
 * One listener class for the simple playback controls, where the action number picks the
 * behaviour: the playback menu, the equalizer or a play/pause toggle.
 */
package app.ads3

import android.view.View
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper
import pelvotra.musicplayer.hdvoice.fragments.base.BaseSettingsFragment
import pelvotra.musicplayer.hdvoice.fragments.player.simple.SimplePlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

class PlaybackClickListener(
    private val controlsFragment: SimplePlaybackControlsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // action selects which control this listener serves
        when (action) {
            0 -> BaseFragmentHelper.showPlaybackMenu(controlsFragment.requireActivity())
            1 -> BaseFragmentHelper.showEqualizer(controlsFragment.requireActivity())
            // Action 2 opens the same playback menu as action 0.
            2 -> BaseFragmentHelper.showPlaybackMenu(controlsFragment.requireActivity())
            else -> {
                // Every action above 2, and any negative value, toggles playback based on the
                // current playing state, then gives click feedback on the tapped view.
                if (PlaybackHelper.isPlaying()) {
                    PlaybackHelper.pause()
                } else {
                    PlaybackHelper.play()
                }
                BaseSettingsFragment.applyClickFeedback(view)
            }
        }
    }
}
