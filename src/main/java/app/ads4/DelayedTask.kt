/*
 * Delayed work for a player fragment: mode 0 builds and loads a native ad, and other modes ask the
 * fragment to schedule a load.
 */
package app.ads4

import ads.AdLoadListener
import com.facebook.ads.NativeAd
import pelvotra.musicplayer.hdvoice.R

class DelayedTask(private val screen: MaterialPlayerFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The delay may outlast the fragment, so a detached or viewless fragment skips the
                // load; requireContext would otherwise throw.
                if (screen.isAdded && screen.view != null) {
                    val nativeAd = NativeAd(screen.requireContext(), screen.getString(R.string.search_native_ad_unit_id))
                    val adLoadConfig = nativeAd.buildLoadAdConfig()
                        .withAdListener(AdLoadListener(nativeAd, screen, 11))
                        .build()
                    nativeAd.loadAd(adLoadConfig)
                }
            }
            1 -> screen.scheduleAdLoad()
            else -> screen.scheduleAdLoad()
        }
    }
}
