/*
 * Covers the start and main-screen flow: SplashActivity, consent in PermissionActivity,
 * MainActivity's bottom tabs, the sliding player panel, the interstitial shown after a tab change,
 * and the theme settings. Consent is a boolean in user_consent_prefs, and it decides the route.
 * Without consent, MainActivity sends the user to PermissionActivity and the splash opens
 * MainActivity at once; with consent, the splash waits before opening it. Main-screen tests
 * therefore store consent and install the device songs first, and all timed steps are advanced on
 * Robolectric's paused main looper.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.content.Context
import android.os.Looper
import android.view.View
import app.player.ads.FlatPlayerFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pelvotra.musicplayer.hdvoice.fragments.settings.SettingsFragment
import pelvotra.musicplayer.hdvoice.DeviceSongs
import app.util.ui.ViewHelper
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper
import pelvotra.musicplayer.hdvoice.util.DeviceUtils
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Writes straight to the consent preferences file with commit, so the value is stored before
     * the next activity reads it.
     */
    private fun consent(given: Boolean) = app.getSharedPreferences("user_consent_prefs", Context.MODE_PRIVATE)
        .edit().putBoolean("user_consent_given", given).commit()

    @Test
    fun splashOpensMainAtOnceWithoutConsentAndAfterTheDelayWithIt() {
        // No consent is stored yet, so MainActivity is started during setup and this splash
        // finishes.
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        assertTrue(first.isFinishing)

        consent(true)
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(shadowOf(second).nextStartedActivity)
        // With consent the start is delayed: nothing has started yet, and after 5400 ms of looper
        // time MainActivity has been started.
        ShadowLooper.idleMainLooper(5400, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component?.className)
    }

    @Test
    fun consentIsStoredAndTheSplashOpens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without consent, MainActivity's setup starts PermissionActivity.
        assertEquals(PermissionActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        val permission = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        permission.findViewById<View>(R.id.consent_button).performClick()
        assertTrue(permission.sharedPrefs.getBoolean("user_consent_given", false))
        // The splash is started only after a delay, so 500 ms of looper time runs before the next
        // started activity is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(SplashActivity::class.java.name, shadowOf(permission).nextStartedActivity.component?.className)
        assertTrue(permission.isFinishing)
    }

    @Test
    fun mainScreenShowsTheTabsAndRemembersTheLastOne() {
        consent(true)
        DeviceSongs.install(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Reads the titles of all four menu items in menu order.
        assertEquals(listOf("Songs", "Albums", "Genres", "Folders"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        nav.selectedItemId = R.id.action_album
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.action_album, main.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, nav.visibility)
        // The last tab is stored as its menu item id in the default preferences file, whose name
        // is the package name plus _preferences.
        assertEquals(R.id.action_album, app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).getInt("last_used_tab", 0))
        main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_settings, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.action_settings, main.navController.currentDestination?.id)
        // The Flat now-playing screen is chosen while settings is open. Going back then puts a
        // FlatPlayerFragment in the player container.
        DeviceUtils.sharedPreferences.edit().putString("now_playing_screen", "Flat").commit()
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer) is FlatPlayerFragment)
        // Moving to the playing queue destination hides the bottom navigation.
        main.navController.navigate(R.id.playing_queue_fragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, nav.visibility)
    }

    @Test
    fun thePlayerPanelPeeksAboveTheLabelledTabsAndBackCollapsesItFirst() {
        consent(true)
        DeviceSongs.install(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(NavigationBarView.LABEL_VISIBILITY_LABELED, nav.labelVisibilityMode)
        shadowOf(Looper.getMainLooper()).idle()
        val peek = main.resources.getDimensionPixelSize(R.dimen.player_panel_height)
        // The collapsed panel's top sits one player_panel_height above the navigation bar's top.
        // For example, a bar top of 1000 with a peek of 80 puts the panel at 920.
        assertEquals(nav.top - peek, main.findViewById<View>(R.id.slidingPanel).top)
        BaseFragmentHelper.openOverlay(main)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, nav.visibility)
        // Back first collapses the open panel instead of finishing the activity, and the
        // navigation bar and the peek position return.
        main.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, main.bottomSheetBehavior.state)
        assertFalse(main.isFinishing)
        assertEquals(View.VISIBLE, nav.visibility)
        assertEquals(nav.top - peek, main.findViewById<View>(R.id.slidingPanel).top)
        BaseFragmentHelper.openOverlay(main)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Opening the playing queue from the expanded panel hides the navigation and leaves
        // fragment_container with zero bottom padding.
        BaseFragmentHelper.onMenuItemSelected(main, R.id.action_playing_queue)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, nav.visibility)
        assertEquals(0, main.findViewById<View>(R.id.fragment_container).paddingBottom)
    }

    @Test
    fun aTabChangeLoadsTheInterstitialShownAfterTheLoadingDialog() {
        consent(true)
        DeviceSongs.install(app)
        // The ad time and flags are static on SettingsFragment, so they are reset here and no
        // earlier test's values reach this one.
        SettingsFragment.lastAdTime = 0
        SettingsFragment.isAdShowing = false
        SettingsFragment.isLoadingDialogShown = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_genre
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.loadingDialog!!.isShowing)
        // Two seconds after the loading dialog appears, the interstitial is showing and lastAdTime
        // has been set.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        assertTrue(SettingsFragment.isAdShowing)
        assertTrue(SettingsFragment.lastAdTime > 0)
        // Dismissing the ad clears the flag, sets interstitialAd to null and closes the loading
        // dialog.
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SettingsFragment.isAdShowing)
        assertNull(main.interstitialAd)
        assertFalse(main.loadingDialog!!.isShowing)
    }

    @Test
    fun mainScreenTakesTheThemeSettingAndTheBlackTheme() {
        consent(true)
        DeviceSongs.install(app)
        val settings = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app)
        // black_theme does not darken the light theme. Once general_theme is dark, the same flag
        // turns colorSurface pure black.
        settings.edit().putString("general_theme", "light").putBoolean("black_theme", true).commit()
        assertFalse(ViewHelper.isDarkTheme(Robolectric.buildActivity(MainActivity::class.java).setup().get()))
        settings.edit().putString("general_theme", "dark").commit()
        val black = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(ViewHelper.isDarkTheme(black))
        assertEquals(android.graphics.Color.BLACK, ViewHelper.resolveThemeColor(black, R.attr.colorSurface))
    }
}
