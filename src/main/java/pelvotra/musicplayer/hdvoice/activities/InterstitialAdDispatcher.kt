/*
 * Receives the ad network's interstitial callbacks for one of six hosts, chosen by category: 0 is
 * DriveModeActivity, 1 is MainActivity, 2 is BaseAdActivity, 3 is AlbumDetailsFragment, 4 is
 * AbsArtistDetailsFragment, and any other value is SettingsFragment. Each callback casts target to
 * the type its category names, so a mismatched pair throws ClassCastException on the first
 * callback. For every host except drive mode, the static flags SettingsFragment.isAdShowing and
 * isLoadingDialogShown act as shared state. They keep a second loading dialog or show task from
 * starting while one is active. Error and dismissal callbacks clear the host's held ad and dialog
 * and reset those flags so the next load can run again.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import common.AdDelayedTask
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.base.BaseAdActivity
import pelvotra.musicplayer.hdvoice.fragments.albums.AlbumDetailsFragment
import pelvotra.musicplayer.hdvoice.fragments.albums.AlbumDetailsAdTask
import pelvotra.musicplayer.hdvoice.fragments.artists.AbsArtistDetailsFragment
import pelvotra.musicplayer.hdvoice.fragments.artists.ArtistDetailsAdTask
import pelvotra.musicplayer.hdvoice.fragments.settings.SettingsFragment
import pelvotra.musicplayer.hdvoice.fragments.settings.InterstitialAdRunnable

class InterstitialAdDispatcher(private val target: Any, private val category: Int) :
    InterstitialAdListener {

    override fun onAdLoaded(ad: Ad?) {
        // Every branch first clears the host's isAdLoading. Each branch then differs only in the
        // host type, how its dialog context is obtained, and which delayed task is posted.
        when (category) {
            // Drive mode ignores the shared SettingsFragment flags: it always shows the loading
            // dialog, then DriveModeDelayedTask kind 1 shows the ad 2000 ms later.
            0 -> (target as DriveModeActivity).also { receiver ->
                receiver.isAdLoading = false
                // The dialog cannot be cancelled, so the back key cannot close it. Its window
                // background is transparent, so only the dialog_ad_loading layout is drawn.
                val dialog = Dialog(receiver).apply {
                    setContentView(R.layout.dialog_ad_loading)
                    setCancelable(false)
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                }
                dialog.show()
                // The dialog is stored on the activity so that DriveModeDelayedTask kind 1 can
                // dismiss it just before showing the held interstitialAd.
                receiver.loadingDialog = dialog

                Handler(Looper.getMainLooper()).postDelayed(
                    DriveModeDelayedTask(receiver, 1),
                    2000
                )
            }

            1 -> (target as MainActivity).also { receiver ->
                receiver.isAdLoading = false
                // isAdShowing is set by onInterstitialDisplayed. While it is true, no dialog is
                // created and no task is posted, so the ad just loaded stays held but unshown.
                if (!SettingsFragment.isAdShowing) {
                    if (!SettingsFragment.isLoadingDialogShown) {
                        // The flag is set before the dialog exists. If another host finishes
                        // loading while this dialog is up, it skips creating its own dialog but
                        // still posts its delayed task.
                        SettingsFragment.isLoadingDialogShown = true
                        val dialog = Dialog(receiver).apply {
                            setContentView(R.layout.dialog_ad_loading)
                            setCancelable(false)
                            window?.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        dialog.show()
                        receiver.loadingDialog = dialog
                    }

                    // This is posted whether or not this call created the dialog. In the example
                    // above, the second host's task still runs 2000 ms later.
                    Handler(Looper.getMainLooper()).postDelayed(
                        DelayedAction(receiver, 0),
                        2000
                    )
                }

            }

            // This is the same sequence as category 1 for a BaseAdActivity, except that it posts
            // AdDelayedTask kind 14.
            2 -> (target as BaseAdActivity).also { receiver ->
                receiver.isAdLoading = false
                if (!SettingsFragment.isAdShowing) {
                    if (!SettingsFragment.isLoadingDialogShown) {
                        SettingsFragment.isLoadingDialogShown = true
                        val dialog = Dialog(receiver).apply {
                            setContentView(R.layout.dialog_ad_loading)
                            setCancelable(false)
                            window?.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        dialog.show()
                        receiver.loadingDialog = dialog
                    }

                    Handler(Looper.getMainLooper()).postDelayed(
                        AdDelayedTask(receiver, 14),
                        2000
                    )
                }

            }

            3 -> (target as AlbumDetailsFragment).also { receiver ->
                receiver.isAdLoading = false
                if (!SettingsFragment.isAdShowing) {
                    if (!SettingsFragment.isLoadingDialogShown) {
                        SettingsFragment.isLoadingDialogShown = true
                        // A detached fragment has a null context, so loadingDialog becomes null
                        // and the show call below does nothing. isLoadingDialogShown stays true
                        // until onError or onInterstitialDismissed resets it.
                        receiver.loadingDialog = receiver.context?.let {
                            Dialog(it).apply {
                                setContentView(R.layout.dialog_ad_loading)
                                setCancelable(false)
                                window?.setBackgroundDrawableResource(android.R.color.transparent)
                            }

                        }
                        receiver.loadingDialog?.show()
                    }

                    // This is the same pattern as the activity branches; here the fragment's own
                    // AlbumDetailsAdTask kind 3 runs after 2000 ms.
                    Handler(Looper.getMainLooper()).postDelayed(
                        AlbumDetailsAdTask(receiver, 3),
                        2000
                    )
                }

            }

            // This mirrors category 3 for artist details and posts ArtistDetailsAdTask kind 3.
            4 -> (target as AbsArtistDetailsFragment).also { receiver ->
                receiver.isAdLoading = false
                if (!SettingsFragment.isAdShowing) {
                    if (!SettingsFragment.isLoadingDialogShown) {
                        SettingsFragment.isLoadingDialogShown = true
                        receiver.loadingDialog = receiver.context?.let {
                            Dialog(it).apply {
                                setContentView(R.layout.dialog_ad_loading)
                                setCancelable(false)
                                window?.setBackgroundDrawableResource(android.R.color.transparent)
                            }

                        }
                        receiver.loadingDialog?.show()
                    }

                    Handler(Looper.getMainLooper()).postDelayed(
                        ArtistDetailsAdTask(receiver, 3),
                        2000
                    )
                }

            }

            else -> {
                (target as SettingsFragment).also { fragment ->
                    fragment.isAdLoading = false
                    // The settings branch also requires that the fragment be added. If it is not,
                    // nothing is posted and the shared flags stay unchanged.
                    if (!SettingsFragment.isAdShowing && fragment.isAdded) {
                        if (!SettingsFragment.isLoadingDialogShown) {
                            SettingsFragment.isLoadingDialogShown = true
                            // isAdded and context are checked again before requireContext, which
                            // throws when the fragment has no context. show() runs inside apply,
                            // before the dialog is stored.
                            if (fragment.isAdded && fragment.context != null) {
                                val dialog = Dialog(fragment.requireContext()).apply {
                                    setContentView(R.layout.dialog_ad_loading)
                                    setCancelable(false)
                                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                                    show()
                                }
                                fragment.loadingDialog = dialog
                            }
                        }
                        // InterstitialAdRunnable is posted even when the inner check skipped the
                        // dialog, as long as the outer condition held.
                        Handler(Looper.getMainLooper()).postDelayed(InterstitialAdRunnable(fragment), 2000)
                    }
                }

            }
        }
    }

    /**
     * Every category clears isAdLoading and the held interstitialAd. Categories other than 0 also
     * dismiss the host's loading dialog and reset both shared flags. Category 0 leaves its
     * loadingDialog field as it is.
     */
    override fun onError(ad: Ad?, error: AdError?) {
        when (category) {
            0 -> (target as DriveModeActivity).apply {
                isAdLoading = false
                interstitialAd = null
            }

            1 -> (target as MainActivity).also { mainActivity ->
                mainActivity.isAdLoading = false
                mainActivity.interstitialAd = null
                // Resetting isAdShowing here matters: otherwise a failed load would leave every
                // later onAdLoaded in categories 1 and up posting nothing.
                SettingsFragment.isAdShowing = false
                mainActivity.loadingDialog?.dismiss()
                SettingsFragment.isLoadingDialogShown = false
            }

            2 -> (target as BaseAdActivity).also { activity ->
                activity.isAdLoading = false
                activity.interstitialAd = null
                SettingsFragment.isAdShowing = false
                activity.loadingDialog?.dismiss()
                SettingsFragment.isLoadingDialogShown = false
            }

            3 -> (target as AlbumDetailsFragment).also { fragment ->
                fragment.isAdLoading = false
                fragment.interstitialAd = null
                SettingsFragment.isAdShowing = false
                fragment.loadingDialog?.dismiss()
                SettingsFragment.isLoadingDialogShown = false
            }

            4 -> (target as AbsArtistDetailsFragment).also { fragment ->
                fragment.isAdLoading = false
                fragment.interstitialAd = null
                SettingsFragment.isAdShowing = false
                fragment.loadingDialog?.dismiss()
                SettingsFragment.isLoadingDialogShown = false
            }

            else -> (target as SettingsFragment).apply {
                isAdLoading = false
                interstitialAd = null
                SettingsFragment.isAdShowing = false
                loadingDialog?.dismiss()
                SettingsFragment.isLoadingDialogShown = false
            }
        }
    }


    /**
     * Drive mode records the time and hands control back to the activity. All other categories
     * clear the shared display flag, drop the shown ad, close any loading dialog and reopen the
     * dialog gate.
     */
    override fun onInterstitialDismissed(ad: Ad?) {
        when (category) {
            0 -> {
                (target as DriveModeActivity).apply {
                    val dismissedAt =
                        System.currentTimeMillis()
                    // The key last_ad_show_time receives the dismissal moment in epoch
                    // milliseconds. apply() writes the value asynchronously.
                    sharedPreferences.edit().putLong("last_ad_show_time", dismissedAt).apply()
                    onInterstitialFinished()
                }
            }

            1 -> {
                // isAdShowing is cleared before the host's own state, so the next load in any of
                // these hosts can post its show task again.
                SettingsFragment.isAdShowing = false
                (target as MainActivity).also {
                    it.interstitialAd = null
                    it.loadingDialog?.dismiss()
                    SettingsFragment.isLoadingDialogShown = false
                }
            }

            2 -> {
                SettingsFragment.isAdShowing = false
                (target as BaseAdActivity).also {
                    it.interstitialAd = null
                    it.loadingDialog?.dismiss()
                    SettingsFragment.isLoadingDialogShown = false
                }
            }

            3 -> {
                SettingsFragment.isAdShowing = false
                (target as AlbumDetailsFragment).also {
                    it.interstitialAd = null
                    it.loadingDialog?.dismiss()
                    SettingsFragment.isLoadingDialogShown = false
                }
            }

            4 -> {
                SettingsFragment.isAdShowing = false
                (target as AbsArtistDetailsFragment).also {
                    it.interstitialAd = null
                    it.loadingDialog?.dismiss()
                    SettingsFragment.isLoadingDialogShown = false
                }
            }

            else -> {
                SettingsFragment.isAdShowing = false
                (target as SettingsFragment).also {
                    it.interstitialAd = null
                    it.loadingDialog?.dismiss()
                    SettingsFragment.isLoadingDialogShown = false
                }
            }
        }
    }

    /**
     * Only categories other than 0 raise isAdShowing; branch 1 and the else branch do the same
     * thing. Drive mode never touches the flag, which matches its onAdLoaded branch ignoring it.
     */
    override fun onInterstitialDisplayed(ad: Ad?) {
        when (category) {
            0 -> {}
            1 -> SettingsFragment.isAdShowing = true
            else -> SettingsFragment.isAdShowing = true
        }

    }

    /**
     * Every branch is empty, so a click changes no state in any host.
     */
    override fun onAdClicked(ad: Ad?) {
        when (category) {
            0 -> {}
            1 -> {}
            else -> {}
        }

    }

    /**
     * Impression logging likewise leaves every host and shared flag unchanged.
     */
    override fun onLoggingImpression(ad: Ad?) {
        when (category) {
            0 -> {}
            1 -> {}
            else -> {}
        }

    }
}
