package pelvotra.musicplayer.hdvoice.activities

import com.facebook.ads.NativeAd
import ads.AdLoadListener
import pelvotra.musicplayer.hdvoice.R

class DriveModeDelayedTask(private val activity: DriveModeActivity, private val kind: Int) :
    Runnable {

    /**
     * Kind 0 loads a native ad unless the activity is destroyed; other kinds dismiss the loading
     * dialog and show any held interstitial.
     */
    override fun run() {
        when (kind) {
            0 -> {
                if (!activity.isDestroyed) {
                    val placementId = activity.getString(R.string.placement_drive_interstitial)
                    NativeAd(activity, placementId).apply {
                        loadAd(
                            buildLoadAdConfig()
                                .withAdListener(AdLoadListener(this, activity, 6))
                                .build()
                        )
                    }
                }
            }
            else -> {
                activity.loadingDialog?.dismiss()
                activity.interstitialAd?.show()
            }
        }
    }
}
