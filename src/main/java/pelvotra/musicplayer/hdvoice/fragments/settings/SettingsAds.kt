/*
 * Builds both ads with ids from string resources and hands each one its listener; the loaded
 * native ad is not stored here but goes to AdLoadListener.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import ads.AdLoadListener
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.InterstitialAdDispatcher

/**
 * Loads the settings screen's ads unless ads are off: its interstitial (InterstitialAdDispatcher's
 * last category, unless one is loading or showing) and its native ad (AdLoadListener type 2).
 */
fun SettingsFragment.loadAds() {
    if (SettingsFragment.adsDisabled) return
    if (!isAdLoading && !SettingsFragment.isAdShowing) {
        // Set before loadAd so that a call during loading starts no second interstitial; the
        // native ad has no such guard and loads on every call.
        isAdLoading = true
        val ad = InterstitialAd(requireContext(), getString(R.string.settings_interstitial_ad_id))
        interstitialAd = ad
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(InterstitialAdDispatcher(this, 5)).build())
    }
    val native = NativeAd(requireContext(), getString(R.string.settings_native_ad_id))
    native.loadAd(native.buildLoadAdConfig().withAdListener(AdLoadListener(native, this, 2)).build())
}
