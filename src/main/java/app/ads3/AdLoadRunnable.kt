/*
 * Runnable that drives native ad loading for PlayerAdFragment. Action 0 sends the request, and
 * every other action defers to the fragment's two-second delayed load, which posts an action 0
 * instance.
 */
package app.ads3

import ads.AdLoadListener
import com.facebook.ads.NativeAd
import pelvotra.musicplayer.hdvoice.R

class AdLoadRunnable(
    private val fragment: PlayerAdFragment,
    private val action: Int
) : Runnable {

    override fun run() {
        // action 0 loads the ad now, any other value schedules a delayed load
        when (action) {
            0 -> {
                // The fragment may be detached, or its view destroyed, by the time a delayed post
                // runs. requireContext would throw then, so the load is skipped.
                if (fragment.isAdded && fragment.view != null) {
                    val ad = NativeAd(fragment.requireContext(), fragment.getString(R.string.fb_native_ad_id))
                    ad.loadAd(
                        ad.buildLoadAdConfig()
                            .withAdListener(AdLoadListener(ad, fragment, 15))
                            .build()
                    )
                }
            }
            1 -> fragment.loadAdDelayed()
            else -> fragment.loadAdDelayed()
        }
    }
}
