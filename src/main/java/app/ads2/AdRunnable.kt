/*
 * Runs a delayed ad step on the owner fragment: type 0 loads a native ad whose results go to
 * AdLoadListener, and any other type asks the owner to refresh its ad.
 */
package app.ads2

import ads.AdLoadListener
import com.facebook.ads.NativeAd
import pelvotra.musicplayer.hdvoice.R

class AdRunnable(val owner: BlurPlayerAdFragment, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Loading is skipped when the fragment is not added or has no view, so a post that
                // fires after teardown does nothing.
                if (owner.isAdded && owner.view != null) {
                    val nativeAd: NativeAd = NativeAd(owner.requireContext(), owner.getString(R.string.fan_banner_ad))
                    nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig().withAdListener(AdLoadListener(nativeAd, owner, 14)).build()
                    )
                }
            }
            1 -> owner.refreshAd()
            else -> owner.refreshAd()
        }
    }
}
