package pelvotra.musicplayer.hdvoice.activities

import com.facebook.ads.NativeAd
import ads.AdLoadListener
import pelvotra.musicplayer.hdvoice.R

class DriveModeDelayedTask(private val activity: DriveModeActivity, private val initialTypeTag: Int) :
    Runnable {

    /**
     * Tag 0 loads a native ad unless the activity is destroyed; other tags dismiss the loading
     * dialog and show any held interstitial.
     */
    override fun run() {
        when (initialTypeTag) {
            0 -> {
                if (!activity.isDestroyed) {
                    val initialTypeMeta = activity.getString(R.string.placement_drive_interstitial)
                    NativeAd(activity, initialTypeMeta).apply {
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
