/*
 * Player-fragment click handler: mode 0 sends a back press through the activity's dispatcher, and
 * other modes empty the ad container and post a delayed reload.
 */
package app.ads4

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

class SearchAdClickListener(private val screen: MaterialPlayerFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> screen.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> {
                Log.d("AdDebug", "Close button clicked!")
                screen.adContainer.removeAllViews()
                // Load a new ad some time after the current one was dismissed
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(screen, 2), 13000)
            }
        }
    }
}
