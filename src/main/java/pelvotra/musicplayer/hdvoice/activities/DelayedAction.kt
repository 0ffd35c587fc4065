/*
 * Runs a step posted through a Handler, chosen by kind and casting host to the matching activity.
 * Kind 0 shows a loaded interstitial ad in MainActivity unless ads are disabled, and otherwise
 * closes the ad loading dialog. Kind 1 moves from PermissionActivity to SplashActivity. Any other
 * kind moves from SplashActivity to MainActivity with a fade.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import pelvotra.musicplayer.hdvoice.fragments.settings.SettingsFragment

class DelayedAction(
    val host: AppCompatActivity,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val activity = host as MainActivity

                if (!SettingsFragment.adsDisabled) {
                    if (activity.interstitialAd != null &&
                        activity.interstitialAd!!.isAdLoaded) {
                        if (activity.interstitialAd != null &&
                            activity.interstitialAd!!.isAdLoaded &&
                            !SettingsFragment.adsDisabled
                        ) {
                            activity.interstitialAd?.show()
                            SettingsFragment.lastAdTime = System.currentTimeMillis()
                        } else {
                            activity.onAdUnavailable()
                        }

                        // Returning here skips the dialog cleanup below whenever a loaded ad was
                        // found.
                        return
                    }
                }

                // Reached when ads are disabled or no ad is loaded. The loading dialog is
                // dismissed if present, and the shared flag is cleared.
                if(activity.adLoadingDialog != null) {
                    activity.adLoadingDialog!!.dismiss()
                }

                SettingsFragment.adDialogShowing = false
            }

            1 -> {
                val activity = host as PermissionActivity

                val sessionIntent = Intent(activity, SplashActivity::class.java)

                activity.startActivity(sessionIntent)

                // Finishing takes this activity off the back stack, so pressing back does not
                // return to it.
                activity.finish()
            }

            else -> {
                host as SplashActivity

                val intent = Intent(host, MainActivity::class.java)

                host.startActivity(intent)
                host.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                host.finish()
            }
        }
    }
}
