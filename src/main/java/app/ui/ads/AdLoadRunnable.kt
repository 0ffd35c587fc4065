/*
 * Does ad loading work for an AdFragment when run or posted to a handler: mode 0 starts a native
 * ad request, while mode 1 and any other value both call the fragment's reloadAd.
 */
package app.ui.ads

import com.facebook.ads.NativeAd
import ads.AdLoadListener
import pelvotra.musicplayer.hdvoice.R

/**
 * Runnable used by AdFragment to load a native ad or reload its ad.
 */
class AdLoadRunnable(
    val owner: AdFragment,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val adFragment = owner
                var frag = adFragment
                // Skips the request if the fragment is detached or its view is gone when this runs
                // late, since requireContext throws when the fragment is not added.
                if (frag.isAdded && frag.view != null) {
                    val nativeAd = NativeAd(
                        frag.requireContext(),
                        frag.getString(R.string.fb_native_ad_id)
                    )
                    // The result arrives later through AdLoadListener, which is given this ad, the
                    // fragment and the value 13.
                    nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig().withAdListener(
                            AdLoadListener(nativeAd, frag, 13)
                        ).build()
                    )
                }
            }
            1 -> {
                val adFragment = owner
                var frag = adFragment
                frag.reloadAd()
            }
            else -> {
                val adFragment = owner
                var frag = adFragment
                frag.reloadAd()
            }
        }
    }
}
