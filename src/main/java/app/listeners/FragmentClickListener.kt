/*
 * Routes a click to one of two BaseFragmentHelper actions on the fragment's hosting activity, or
 * to back navigation, chosen by the action code given at construction.
 */
package app.listeners

import android.view.View
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper

class FragmentClickListener(
    private val fragment: LyricsPlayerFragment,
    private val action: Int
) : View.OnClickListener {

    companion object {
        const val ACTION_AYT = 0
        const val ACTION_AYT_B = 1
    }

    override fun onClick(v: View) {
        when (action) {
            ACTION_AYT -> {
                // requireActivity throws if the fragment is detached by the time the click
                // arrives.
                BaseFragmentHelper.performPrimaryAction(fragment.requireActivity())
            }
            ACTION_AYT_B -> {
                BaseFragmentHelper.performSecondaryAction(fragment.requireActivity())
            }
            // Any other action navigates back
            else -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
