/*
 * Runs deferred ad work and shows interstitials. An AdDelayedTask of kind 14 passes its activity's
 * interstitial and loading dialog to showInterstitial; every other kind does nothing.
 */
package common

import android.app.Dialog
import com.facebook.ads.InterstitialAd
import pelvotra.musicplayer.hdvoice.activities.base.BaseAdActivity
import pelvotra.musicplayer.hdvoice.fragments.settings.SettingsFragment

/** Kind 14 shows a [BaseAdActivity]'s loaded interstitial. */
class AdDelayedTask(private val activity: BaseAdActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 14) showInterstitial(activity.interstitialAd, activity.loadingDialog)
    }
}

/** Shows [ad] when ads are on and it has loaded; otherwise drops the loading dialog. */
fun showInterstitial(ad: InterstitialAd?, loadingDialog: Dialog?) {
    // All three must hold: ads enabled, an ad object, and a finished load; otherwise no ad is
    // shown.
    if (!SettingsFragment.adsDisabled && ad != null && ad.isAdLoaded) {
        ad.show()
        // The show time is stored in milliseconds since the epoch.
        SettingsFragment.lastAdTime = System.currentTimeMillis()
    } else {
        loadingDialog?.dismiss()
        // The flag is cleared even when no dialog was passed.
        SettingsFragment.isLoadingDialogShown = false
    }
}
