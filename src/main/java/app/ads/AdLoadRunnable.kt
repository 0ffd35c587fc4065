/*
 * Runs one step of an AdSheetFragment's ad cycle on a Handler. Kind 0 creates a NativeAd from the
 * fb_native_ad_id string and starts loading it, with AdLoadListener kind 4 receiving the result.
 * Kind 1 and every other kind call fragment.scheduleAdLoad() instead.
 */
package app.ads

import ads.AdLoadListener
import com.facebook.ads.NativeAd
import pelvotra.musicplayer.hdvoice.R

// Loads a native ad, or schedules the next ad load
class AdLoadRunnable(
    val fragment: AdSheetFragment,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // requireContext() throws once the fragment is detached, and this runnable may
                // fire after a delay, so the load is skipped when the fragment is no longer added
                // or has no view.
                if (fragment.isAdded && fragment.view != null) {
                    val nativeAd = NativeAd(fragment.requireContext(),
                        fragment.getString(R.string.fb_native_ad_id))
                    nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig()
                            .withAdListener(AdLoadListener(nativeAd, fragment, 4)).build()
                    )
                }
            }
            1 -> { fragment.scheduleAdLoad() }
            else -> { fragment.scheduleAdLoad() }
        }
    }
}
