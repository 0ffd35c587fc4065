/*
 * Touch handling for an AdSheetFragment, chosen by kind. Kind 0 stops the main activity's bottom
 * sheet from being dragged, then returns false so the touch still reaches the view. Other kinds
 * act as a close button on release.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View

class AdTouchListener(
    val fragment: AdSheetFragment,
    val kind: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                fragment.mainActivity.bottomSheetBehavior.setDraggable(false)
                fragment.playerSheetBehavior?.isDraggable
                false
            }
            else -> {
                // Close button released: remove the ad and schedule a new one after a pause
                if (event.action == MotionEvent.ACTION_UP) {
                    Log.d("AdDebug", "Close button touched!")
                    fragment.adContainer.removeAllViews()
                    Handler(Looper.getMainLooper()).postDelayed(AdLoadRunnable(fragment, 1), 13000)
                    true
                } else false
            }
        }
    }
}
