/*
 * Runnable for the player fragment: mode 0 loads a native ad, and any other mode hands off to the
 * fragment's delayed load.
 */
package app.player.ads

import ads.AdLoadListener

import com.facebook.ads.NativeAd
import pelvotra.musicplayer.hdvoice.R

class AdLoadRunnable(
    private val fragment: FlatPlayerFragment,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Loading is skipped when the fragment is detached or has no view, so
                // requireContext cannot throw here.
                if (fragment.isAdded && fragment.view != null) {
                    val ad = NativeAd(fragment.requireContext(), fragment.getString(R.string.fb_native_ad_id))
                    ad.loadAd(ad.buildLoadAdConfig().withAdListener(AdLoadListener(ad, fragment, 10)).build())
                }
            }
            1 -> fragment.loadAdDelayed()
            else -> fragment.loadAdDelayed()
        }
    }
}
