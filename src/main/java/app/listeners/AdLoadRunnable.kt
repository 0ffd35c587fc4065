/*
 * Loads a native ad for a LyricsPlayerFragment, either at once for ACTION_NATIVE or, for any other
 * action, two seconds later by posting a fresh ACTION_NATIVE instance to the main looper.
 */
package app.listeners

import android.os.Handler
import android.os.Looper
import ads.AdLoadListener
import com.facebook.ads.NativeAd

class AdLoadRunnable(
    private val fragment: LyricsPlayerFragment,
    private val action: Int
) : Runnable {

    companion object {
        const val ACTION_NATIVE = 0
    }

    override fun run() {
        when (action) {
            ACTION_NATIVE -> {
                // Returns without loading when the fragment is detached or has no view, because
                // requireContext throws once the fragment has no host.
                if (!fragment.isAdded || fragment.view == null) return
                val nativeAd = NativeAd(fragment.requireContext(), fragment.getString(com.jslm.hdvplayer.R.string.ad_audio_native))
                val loadAdConfig = nativeAd.buildLoadAdConfig()
                loadAdConfig.withAdListener(AdLoadListener(nativeAd, fragment, 3))
                nativeAd.loadAd(loadAdConfig.build())
            }
            // Any other action loads the native ad after a delay
            else -> {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(AdLoadRunnable(fragment, ACTION_NATIVE), 2000L)
            }
        }
    }
}
