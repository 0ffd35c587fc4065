/*
 * Shows the settings fragment's interstitial ad if it has loaded and records lastAdShownTime.
 * Otherwise it closes the loading dialog and clears the shared isAdPending flag.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

class InterstitialAdRunnable(private val fragment: SettingsFragment) : Runnable {
    override fun run() {
        if (!SettingsFragment.adsDisabled) {
            if (fragment.interstitialAd?.isAdLoaded == true) {
                if (fragment.interstitialAd?.isAdLoaded == true && !SettingsFragment.adsDisabled) {
                    fragment.interstitialAd?.show()
                    SettingsFragment.lastAdShownTime = System.currentTimeMillis()
                    // Both early returns skip the cleanup below, so isAdPending and the loading
                    // dialog stay as they were.
                    return
                } else {
                    fragment.handleAdNotShown()
                    return
                }
            }
        }
        if (fragment.isAdded) {
            if (fragment.loadingDialog?.isShowing == true) {
                // An IllegalArgumentException from dismiss is swallowed, so the flag below is
                // still cleared.
                try {
                    fragment.loadingDialog?.dismiss()
                } catch (ex: IllegalArgumentException) {
                    //ignore
                }
            }
        }
        SettingsFragment.isAdPending = false
    }
}
