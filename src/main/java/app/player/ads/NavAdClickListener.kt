/*
 * Click listener on the player fragment: mode 0 sends a back press through the activity's
 * dispatcher, and any other mode clears the ad container and posts AdLoadRunnable in mode 2, which
 * reaches the fragment's delayed load.
 */
package app.player.ads

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

class NavAdClickListener(
    private val fragment: FlatPlayerFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                Log.d("AdDebug", "Close button clicked!")
                fragment.adContainer.removeAllViews()
                // Reload an ad some time after the user closed the current one
                Handler(Looper.getMainLooper()).postDelayed(AdLoadRunnable(fragment, 2), 13000L)
            }
        }
    }
}
