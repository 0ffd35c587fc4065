/*
 * Checks that an interstitial loaded with InterstitialAdDispatcher on a BaseAdActivity waits
 * behind the loading dialog and appears only after two seconds of main-looper time. The test
 * starts the ad load itself. It then advances Robolectric's paused main looper in steps and reads
 * the SettingsFragment flags to see when the ad is up and when it is gone.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.os.Looper
import com.facebook.ads.InterstitialAd
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pelvotra.musicplayer.hdvoice.activities.base.BaseAdActivity
import pelvotra.musicplayer.hdvoice.fragments.settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class AdDelayedTaskTest {
    /**
     * A concrete subclass, so that Robolectric can build an activity that has BaseAdActivity's
     * behaviour.
     */
    class AdActivity : BaseAdActivity()

    @Test
    fun aBaseAdActivitysInterstitialShowsTwoSecondsAfterLoading() {
        /**
         * These flags are static on SettingsFragment and carry over from earlier tests, so they
         * are reset before the ad flow reads them.
         */
        SettingsFragment.isAdShowing = false
        SettingsFragment.isLoadingDialogShown = false
        val activity = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        val ad = InterstitialAd(activity, "interstitial_test")
        activity.interstitialAd = ad
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(InterstitialAdDispatcher(activity, 2)).build())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.loadingDialog!!.isShowing)
        assertFalse(SettingsFragment.isAdShowing)

        /**
         * The earlier idle ran only tasks that were already due; the ad shows only once the clock
         * has moved the full two seconds.
         */
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(SettingsFragment.isAdShowing)
        /**
         * The latest dialog is the ad's. Dismissing it has to clear isAdShowing and close the
         * loading dialog as well.
         */
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SettingsFragment.isAdShowing)
        assertFalse(activity.loadingDialog!!.isShowing)
    }
}
