/*
 * Sets up the settings screen in onViewCreated: the scrolling binding, the ad container, a
 * destination listener on the nested navigation controller, then the ads. onDestroyView removes
 * the listener, dismisses the dialog and drops the binding, while onDestroy frees both ads. The
 * companion's flags are static, so they outlive any one instance and are read by the ad code.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import pelvotra.musicplayer.hdvoice.fragments.player.showNativeAd
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.ScrollContentBinding
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.views.TopAppBarLayout

/**
 * The settings screen: a top bar named after the sub-screen shown, the sub-screens in their own
 * navigation host, and a native ad below them. Its companion holds the ad flags that every screen
 * shares.
 */
class SettingsFragment : Fragment(R.layout.fragment_settings) {
    var binding: ScrollContentBinding? = null
    var interstitialAd: InterstitialAd? = null
    var loadingDialog: Dialog? = null
    var isAdLoading = false
    var nativeAd: NativeAd? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var adContainer: FrameLayout
    private var destinationListener: SettingsDestinationListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ScrollContentBinding(3, view, view.findViewById<TopAppBarLayout>(R.id.appBarLayout))
        adContainer = view.findViewById(R.id.ad_container)
        val navController = (childFragmentManager.findFragmentById(R.id.settings_container) as NavHostFragment).navController
        // Kept so onDestroyView can remove it from the same controller it was added to.
        destinationListener = SettingsDestinationListener(this, navController)
            .also(navController::addOnDestinationChangedListener)
        loadAds()
    }

    /** The loaded interstitial was not shown: the loading dialog goes and the next load may show one. */
    fun handleAdNotShown() {
        loadingDialog?.dismiss()
        // isAdPending is another name for isLoadingDialogShown, so this clears that flag.
        isAdPending = false
    }

    override fun onDestroyView() {
        destinationListener?.let { it.navController.removeOnDestinationChangedListener(it) }
        // Dismissed with the view so the dialog's window does not outlive it.
        loadingDialog?.dismiss()
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        nativeAd?.destroy()
        interstitialAd?.destroy()
        super.onDestroy()
    }

    companion object {
        var adsDisabled = false
        var lastAdTime = 0L
        /**
         * lastAdShownTime is lastAdTime under another name, and adDialogShowing and isAdPending
         * are both isLoadingDialogShown, so a write through any name changes them all.
         */
        var lastAdShownTime by this::lastAdTime
        var isAdShowing = false
        var isLoadingDialogShown = false
        var adDialogShowing by this::isLoadingDialogShown
        var isAdPending by this::isLoadingDialogShown

        /** Fills the native ad layout with the ad's texts and registers its clickable views. */
        @JvmStatic
        fun bindAdView(fragment: SettingsFragment, ad: NativeAd, adView: NativeAdLayout) {
            showNativeAd(ad, adView)
        }
    }
}
