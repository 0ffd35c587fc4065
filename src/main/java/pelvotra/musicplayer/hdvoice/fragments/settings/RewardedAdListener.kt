/*
 * Drives a rewarded interstitial ad for the theme screen. The ad shows as soon as it loads, an
 * impression or an error closes the fragment's loading dialog, and an error also shows a toast.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.widget.Toast
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedInterstitialAdListener

class RewardedAdListener(private val fragment: ThemeSettingsFragment, private val callback: (Boolean) -> Unit) : RewardedInterstitialAdListener {
    override fun onAdLoaded(ad: Ad?) {
        if (fragment.rewardedAd!!.isAdLoaded) {
            fragment.rewardedAd!!.show()
        }
    }

    override fun onAdClicked(ad: Ad?) {}
    override fun onLoggingImpression(ad: Ad?) {
        fragment.loadingDialog?.dismiss()
    }

    override fun onRewardedInterstitialCompleted() {
        // The callback is invoked only here, with true, when the rewarded view completes. Closing
        // early or failing never calls it.
        callback(true)
    }

    override fun onError(ad: Ad?, adError: AdError) {
        fragment.loadingDialog?.dismiss()
        fragment.context?.let {
            Toast.makeText(it, "An error occurred while loading the ad.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRewardedInterstitialClosed() {}
}
