/*
 * Click handler for the player ad screen that either triggers back navigation or clears the shown
 * ad and queues its reload.
 */
package app.ads3

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

class AdCloseClickListener(
    private val fragment: PlayerAdFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // action 0 navigates back, any other value closes the ad and reloads it later
        when (action) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> {
                Log.d("AdDebug", "Close button clicked!")
                fragment.adContainer.removeAllViews()
                // An AdLoadRunnable with action 2 runs after 13000 ms and calls loadAdDelayed,
                // which adds 2000 ms more before the ad request.
                Handler(Looper.getMainLooper()).postDelayed(AdLoadRunnable(fragment, 2), 13000)
            }
        }
    }
}
