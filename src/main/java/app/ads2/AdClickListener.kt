/*
 * Dispatches a click by the integer type given at construction: 0 and 1 pass the owner's activity
 * to the title and artist handlers, 2 goes back, and any other value closes the ad.
 */
package app.ads2

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper

class AdClickListener(val owner: BlurPlayerAdFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> BaseFragmentHelper.onTitleClicked(owner.requireActivity())
            1 -> BaseFragmentHelper.onArtistClicked(owner.requireActivity())
            2 -> owner.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> {
                Log.d("AdDebug", "Close button clicked!")
                owner.adContainer.removeAllViews()

                // AdRunnable with type 2 calls refreshAd on the owner, so a new ad is requested 13
                // seconds after the close.
                Handler(Looper.getMainLooper()).postDelayed(AdRunnable(owner, 2), 13000L)
            }
        }
    }
}
