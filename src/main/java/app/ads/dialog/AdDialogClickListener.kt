package app.ads.dialog

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

class AdDialogClickListener(
    val fragment: PlayerAdFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Close button click: hide/remove the ad and schedule a new one after a pause
                Log.d("AdDebug", "Close button clicked!")
                fragment.adContainer.removeAllViews()
                // DialogAdLoadRunnable kind 2 calls scheduleAdLoad, which waits 2 s more, so the
                // next load starts 15 s after the close.
                Handler(Looper.getMainLooper()).postDelayed(DialogAdLoadRunnable(fragment, 2), 13000)
            }
        }
    }
}
