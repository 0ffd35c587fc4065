/*
 * Handles clicks on an AdFragment control by mode: mode 0 sends a back press to the hosting
 * activity, and any other mode empties the ad container, then runs AdLoadRunnable in mode 2 on the
 * main thread 13 seconds later, which calls reloadAd.
 */
package app.ui.ads

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

class AdCloseClickListener(
    val owner: AdFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> owner.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> {
                val adFragment = owner
                var frag = adFragment
                Log.d("AdDebug", "Close button clicked!")

                // Removing the views first keeps the ad hidden for the whole delay until reloadAd
                // runs.
                frag.adContainer.removeAllViews()

                // Reload the ad after a delay
                Handler(Looper.getMainLooper()).postDelayed(
                    AdLoadRunnable(frag, 2),
                    13000L
                )
            }
        }
    }
}
