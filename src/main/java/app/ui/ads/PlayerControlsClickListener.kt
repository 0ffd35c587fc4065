/*
 * Routes clicks from the player's playback controls by mode: 0 and 1 open the primary or secondary
 * details screen from the hosting activity, and any other mode toggles playback through
 * PlaybackHelper and then animates the clicked view.
 */
package app.ui.ads

import android.view.View
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper
import pelvotra.musicplayer.hdvoice.fragments.base.BaseSettingsFragment
import pelvotra.musicplayer.hdvoice.fragments.player.normal.PlayerPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

class PlayerControlsClickListener(
    val owner: PlayerPlaybackControlsFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val frag: PlayerPlaybackControlsFragment = owner
        when (mode) {
            // requireActivity throws if the fragment is no longer attached when the click arrives.
            0 -> BaseFragmentHelper.openPrimaryDetails(frag.requireActivity())
            1 -> BaseFragmentHelper.openSecondaryDetails(frag.requireActivity())
            else -> {
                // Toggle between pause and resume
                if (PlaybackHelper.isPlaying()) {
                    PlaybackHelper.pause()
                } else {
                    PlaybackHelper.resume()
                }
                // Animates the clicked view after the pause or resume branch has run.
                BaseSettingsFragment.animateView(view)
            }
        }
    }
}
