/*
 * Runs the app's main screen once consent exists. Without consent it forwards to
 * PermissionActivity and stops. The bottom navigation is built from the visible library categories
 * that exist in the navigation graph, and its selection drives the NavController, which keeps the
 * back stack at the start tab plus at most one other. Destination changes go to
 * NavDestinationListener and also swap in the now-playing fragment named by the setting. The
 * player panel's state controls the navigation's visibility and a Back callback that collapses it.
 * Tab switches try to load an interstitial, limited to one every AD_INTERVAL_MILLIS.
 */
package pelvotra.musicplayer.hdvoice.activities

import pelvotra.musicplayer.hdvoice.fragments.appViewModelFactory
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.facebook.ads.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.base.BaseThemedActivity
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper
import pelvotra.musicplayer.hdvoice.fragments.base.PlayerColorViewModel
import pelvotra.musicplayer.hdvoice.fragments.playerFragment
import pelvotra.musicplayer.hdvoice.fragments.settings.SettingsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

/**
 * The main screen: the library tabs in a bottom navigation over the navigation graph, and the
 * player panel with the now-playing screen of the NowPlayingScreen setting.
 */
class MainActivity : BaseThemedActivity() {
    lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    lateinit var navController: NavController
    private lateinit var bottomNavigation: BottomNavigationView
    var interstitialAd: InterstitialAd? = null
    var loadingDialog: Dialog? = null
    /**
     * Another name for loadingDialog. Reads and writes go to the same field.
     */
    var adLoadingDialog: Dialog?
        get() = loadingDialog
        set(value) {
            loadingDialog = value
        }
    /**
     * While true, loadInterstitial starts no other load.
     */
    var isAdLoading = false

    /** While the player panel is expanded, Back collapses it and does nothing else. */
    private val collapseOnBack = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = BaseFragmentHelper.closeOverlay(this@MainActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PermissionActivity writes user_consent_given into the same preferences file. Until then
        // this activity hands over and finishes.
        if (!getSharedPreferences("user_consent_prefs", MODE_PRIVATE).getBoolean("user_consent_given", false)) {
            startActivity(Intent(this, PermissionActivity::class.java))
            finish()
            // Returns before the layout is set, so none of the lateinit fields are initialised on
            // this path.
            return
        }
        setContentView(R.layout.activity_main)
        PlaybackHelper.bindToService(this)
        bottomNavigation = findViewById(R.id.bottom_navigation)
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.slidingPanel))
        navController = (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.main_graph)
        // Keeps the visible categories whose id is a destination in main_graph, in the order
        // libraryCategories returns them.
        val tabs = DeviceUtils.libraryCategories().filter { it.visible && graph.findNode(it.category.id) != null }
        // The list index becomes the menu order, so tabs appear as filtered.
        tabs.forEachIndexed { order, tab ->
            bottomNavigation.menu.add(0, tab.category.id, order, tab.category.stringRes)
        }
        val lastTab = DeviceUtils.sharedPreferences.getInt("last_used_tab", 0)
        val rememberLast = DeviceUtils.sharedPreferences.getBoolean("remember_last_tab", true)
        // With remember_last_tab on and last_used_tab matching a tab's id, that tab is the start.
        // Otherwise the first tab is. The first-tab fallback throws if the filter left no tabs at
        // all.
        graph.setStartDestination(
            tabs.firstOrNull { rememberLast && it.category.id == lastTab }?.category?.id ?: tabs.first().category.id
        )
        navController.graph = graph
        // Selecting the item after setting the graph lights up the tab that matches the start
        // destination.
        bottomNavigation.selectedItemId = graph.startDestinationId
        // Tapping the tab already shown does nothing. For any other tab the stack pops back to the
        // start destination and then navigates, unless the target is the start, so no more than
        // two tab destinations ever stack.
        bottomNavigation.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.id != item.itemId) {
                navController.popBackStack(graph.startDestinationId, false)
                if (item.itemId != graph.startDestinationId) navController.navigate(item.itemId)
                loadInterstitial()
            }
            // Returning true keeps the tapped item shown as selected.
            true
        }
        // The listener is kept in a variable so the panel callback can reapply its rule directly.
        val destinationListener = NavDestinationListener(graph, this)
        navController.addOnDestinationChangedListener(destinationListener)
        // Runs on every destination change, including the first one when the graph is set, so the
        // panel always holds a player fragment.
        navController.addOnDestinationChangedListener { _, _, _ -> showChosenPlayer() }
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(panel: View, state: Int) {
                // Expanding hides the navigation and adds the Back callback. Collapsing removes
                // the callback and lets the destination decide visibility.
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    setBottomNavVisibility(false)
                    onBackPressedDispatcher.addCallback(collapseOnBack)
                } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    collapseOnBack.remove()
                    // The destination's own rule shows the navigation again, or keeps it hidden.
                    navController.currentDestination?.let { destinationListener.onDestinationChanged(navController, it, null) }
                }
            }

            override fun onSlide(panel: View, offset: Float) {}
        })
        // Tints the panel and the navigation with the palette color whenever it changes, for as
        // long as this activity is alive.
        ViewModelProvider(this, appViewModelFactory)[PlayerColorViewModel::class.java].paletteColor.observe(this) { color ->
            findViewById<View>(R.id.slidingPanel).setBackgroundColor(color)
            bottomNavigation.setBackgroundColor(color)
        }
    }

    /** Puts the now-playing screen of the setting into the panel, unless the panel already holds it. */
    private fun showChosenPlayer() {
        // A new fragment is built on every call. It is only committed when its class differs from
        // the one already in the container, so the same player type is never replaced by itself.
        val chosen = DeviceUtils.nowPlayingScreen().playerFragment()
        if (supportFragmentManager.findFragmentById(R.id.playerFragmentContainer)?.javaClass != chosen.javaClass) {
            // commit is asynchronous, so the container is updated after this method returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.playerFragmentContainer, chosen)
                .commit()
        }
    }

    /**
     * Visibility changes only when it differs from the current state, and it fades in only when
     * becoming visible with animate set. The peek height and the content padding are recomputed on
     * every call, whether the visibility changed or not.
     */
    fun setBottomNavVisibility(visible: Boolean, animate: Boolean = false, noPadding: Boolean = false) {
        val shown = bottomNavigation.visibility == View.VISIBLE
        if (shown != visible) {
            bottomNavigation.visibility = if (visible) View.VISIBLE else View.GONE
            if (animate && visible) bottomNavigation.alpha = 0f
            if (animate && visible) bottomNavigation.animate().alpha(1f)
        }
        // The collapsed panel peeks above the navigation while the navigation shows.
        bottomSheetBehavior.peekHeight = resources.getDimensionPixelSize(R.dimen.player_panel_height) +
            if (visible) resources.getDimensionPixelSize(R.dimen.bottom_nav_height) else 0
        // The content's bottom padding equals the peek height, so the last rows are not hidden
        // under the collapsed panel and the navigation. noPadding sets the padding to 0.
        val panelHeight = if (noPadding) 0 else bottomSheetBehavior.peekHeight
        findViewById<View>(R.id.fragment_container).setPadding(0, 0, 0, panelHeight)
    }

    /** Loads the main screen's interstitial, at most once a minute, unless ads are off. */
    private fun loadInterstitial() {
        // Returns early when ads are off, a load is running, an ad is already held, or the last ad
        // was less than a minute ago. An ad shown 20 s ago gives 20000 < 60000, so nothing loads.
        if (SettingsFragment.adsDisabled || isAdLoading || interstitialAd != null ||
            System.currentTimeMillis() - SettingsFragment.lastAdTime < AD_INTERVAL_MILLIS
        ) return
        isAdLoading = true
        // Ad events go to InterstitialAdDispatcher with code 1, which routes them back to this
        // activity.
        interstitialAd = InterstitialAd(this, getString(R.string.placement_main_interstitial)).apply {
            loadAd(buildLoadAdConfig().withAdListener(InterstitialAdDispatcher(this@MainActivity, 1)).build())
        }
    }

    /** The loaded interstitial could not be shown: it is dropped so that a later tab change loads another. */
    fun onAdUnavailable() {
        // Clearing the reference lets the check in loadInterstitial pass again on a later tab
        // change.
        interstitialAd = null
        SettingsFragment.isAdShowing = false
    }

    companion object {
        private const val AD_INTERVAL_MILLIS = 60_000L
    }
}
