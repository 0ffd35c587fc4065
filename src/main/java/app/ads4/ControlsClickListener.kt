/*
 * Click handler that hands the controls fragment's host activity to one of two BaseFragmentHelper
 * calls, picked by the mode fixed at construction.
 */
package app.ads4

import android.view.View
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper
import pelvotra.musicplayer.hdvoice.fragments.player.material.MaterialControlsFragment

class ControlsClickListener(private val fragment: MaterialControlsFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only mode 0 calls openOverlay; any other value calls closeOverlay.
        when (mode) {
            0 -> BaseFragmentHelper.openOverlay(fragment.requireActivity())
            else -> BaseFragmentHelper.closeOverlay(fragment.requireActivity())
        }
    }
}
