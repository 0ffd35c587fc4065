/*
 * Click listener for the flat playback controls that passes each click to one of two
 * BaseFragmentHelper handlers, using the host activity: mode 0 picks the primary handler, and any
 * other value picks the secondary.
 */
package app.player.ads

import android.view.View

import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper
import pelvotra.musicplayer.hdvoice.fragments.player.flat.FlatPlaybackControlsFragment

class FlatControlsClickListener(
    private val fragment: FlatPlaybackControlsFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> BaseFragmentHelper.handlePrimaryClick(fragment.requireActivity())
            else -> BaseFragmentHelper.handleSecondaryClick(fragment.requireActivity())
        }
    }
}
