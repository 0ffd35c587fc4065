/*
 * Builds the dialog callback that shows a non-cancelable progress dialog, loads the black theme
 * rewarded ad and keeps it on the fragment so onDestroy can free it.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.app.Dialog
import android.widget.ProgressBar
import com.afollestad.materialdialogs.DialogCallback
import code.name.monkey.appthemehelper.common.prefs.supportv7.ATESwitchPreference
import com.facebook.ads.RewardedInterstitialAd
import pelvotra.musicplayer.hdvoice.R

/**
 * The answer to the black theme prompt: loads a rewarded ad, and only a completed ad stores the
 * watched flag and turns the black theme on.
 */
fun themeSwitchCallback(fragment: ThemeSettingsFragment, preference: ATESwitchPreference): DialogCallback = {
    val context = fragment.requireContext()
    fragment.loadingDialog = Dialog(context).apply {
        setContentView(ProgressBar(context))
        // Not cancelable, so it stays until code dismisses it.
        setCancelable(false)
        show()
    }
    val ad = RewardedInterstitialAd(context, fragment.getString(R.string.black_theme_rewarded_ad_id))
    fragment.rewardedAd = ad
    ad.loadAd(ad.buildLoadAdConfig().withAdListener(RewardedAdListener(fragment) {
        fragment.requireActivity().getSharedPreferences("theme_preferences", 0).edit()
            .putBoolean("has_watched_black_theme_ad", true).apply()
        preference.isChecked = true
        // Setting isChecked does not run the change listener, so it is called with true to let the
        // preference's listener act on the new value.
        preference.callChangeListener(true)
    }).build())
}
