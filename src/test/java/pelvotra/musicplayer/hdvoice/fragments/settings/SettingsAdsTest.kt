/*
 * Checks the settings screen's ads through SettingsFragment's static flags. It expects the native
 * ad and loading dialog at once, then the interstitial, and it checks that closing or leaving
 * tidies up.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsAdsTest {
    /**
     * The flags live on the companion object and so persist across tests in the same process; each
     * test starts from no ad shown.
     */
    @Before
    fun noAdShownYet() {
        SettingsFragment.isAdShowing = false
        SettingsFragment.isLoadingDialogShown = false
        SettingsFragment.lastAdShownTime = 0
    }

    @Test
    fun settingsShowsItsNativeAdAndItsInterstitialAfterTheLoadingDialog() {
        val settings = host(SettingsFragment())
        // Right after hosting, the native ad is already in adContainer and the loading dialog is
        // showing.
        assertEquals(1, settings.adContainer.childCount)
        assertTrue(settings.loadingDialog!!.isShowing)

        // Two seconds of looper time must pass before the interstitial is marked showing and its
        // time recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertTrue(SettingsFragment.isAdShowing)
        assertTrue(SettingsFragment.lastAdShownTime > 0)

        // Finds the Close button anywhere in the latest dialog's window through View.button.
        ShadowDialog.getLatestDialog().window!!.decorView.button("Close")!!.performClick()
        idle()
        assertFalse(SettingsFragment.isAdShowing)
        assertFalse(settings.loadingDialog!!.isShowing)
        // Closing clears the flag, hides the loading dialog and drops the interstitial reference.
        assertNull(settings.interstitialAd)
    }

    @Test
    fun leavingSettingsTakesItsLoadingDialogAlong() {
        val settings = host(SettingsFragment())
        val dialog = settings.loadingDialog!!
        // Removing the fragment synchronously must dismiss the dialog it holds.
        settings.parentFragmentManager.beginTransaction().remove(settings).commitNow()
        assertFalse(dialog.isShowing)
    }
}
