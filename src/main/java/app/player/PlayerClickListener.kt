/*
 * Forwards clicks from the player bar to activity-level handlers chosen by the type given at
 * construction. It uses the owner fragment's activity, so the fragment must be attached when a
 * click arrives.
 */
package app.player

import android.view.View
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper

// Type 0 handles the title, 1 the artist, anything else navigates back.
class PlayerClickListener(val owner: PlayerBarFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> BaseFragmentHelper.onTitleClicked(owner.requireActivity())
            1 -> BaseFragmentHelper.onArtistClicked(owner.requireActivity())
            else -> owner.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
