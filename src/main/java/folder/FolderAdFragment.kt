/*
 * A fragment that shows a native ad on the folders screen. onViewCreated stores the container and
 * schedules the first load for later. loadAd builds a fresh NativeAd and hands it, together with
 * this fragment, to AdLoadListener, and the close button's listener repeats the load. bindAdView
 * draws a loaded ad into its layout.
 */
package folder

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import ads.AdLoadListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.showNativeAd

/** The folders screen's native ad: loads 2 s after it shows, and again after its close button. */
class FolderAdFragment : Fragment(R.layout.fragment_library_ad) {
    var nativeAd: NativeAd? = null
    /**
     * Set in onViewCreated; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adContainer: FrameLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adContainer = view.findViewById(R.id.ad_container)
        // The delay is 2000 ms; the posted load is not cancelled when the view is destroyed and
        // relies on the check in loadAd.
        Handler(Looper.getMainLooper()).postDelayed({ loadAd() }, 2000)
    }

    /** Loads an ad unless the screen has gone meanwhile. */
    fun loadAd() {
        // Both checks are needed because loads arrive from delayed posts, and a detached fragment
        // has no context for requireContext.
        if (isAdded && view != null) {
            // Each call makes a new NativeAd; the listener with code 12 receives the load result
            // together with this fragment.
            val ad = NativeAd(requireContext(), getString(R.string.folder_native_ad_id))
            ad.loadAd(ad.buildLoadAdConfig().withAdListener(AdLoadListener(ad, this, 12)).build())
        }
    }

    companion object {
        /**
         * Binding is delegated to showNativeAd with the ad and the layout.
         */
        @JvmStatic
        fun bindAdView(fragment: FolderAdFragment, ad: NativeAd, layout: NativeAdLayout) = showNativeAd(ad, layout)
    }
}
