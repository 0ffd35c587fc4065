/*
 * Reacts to each navigation change in MainActivity, showing the bottom navigation only on library
 * tab destinations. When remember_last_tab is on or unset, it also saves the tab that was opened.
 * A tab is saved only if it matches a library category that is visible at that moment. The playing
 * queue and every other destination hide the bar.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import pelvotra.musicplayer.hdvoice.R

import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions
import pelvotra.musicplayer.hdvoice.model.CategoryInfo
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

/**
 * Shows or hides the bottom navigation for each destination and remembers the last used tab.
 */
class NavDestinationListener(
    val graph: NavGraph,
    val activity: MainActivity,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // When the start destination is reached, the current fragment's enter transition is
        // cleared.
        if (destination.id == graph.startDestinationId) {
            ContextExtensions.currentFragment(activity)?.setEnterTransition(null)
        }

        when (destination.id) {
            // Library tab destinations
            R.id.action_album,
            R.id.action_artist,
            R.id.action_folder,
            R.id.action_genre,
            R.id.action_home,
            R.id.action_playlist,
            R.id.action_search,
            R.id.action_song,
            -> {
                // The preference defaults to true, so the last tab is remembered unless the
                // setting is turned off.
                if (DeviceUtils.sharedPreferences.getBoolean("remember_last_tab", true)) {
                    val id = destination.id
                    // firstOrNull gives null when no category has this id, and then nothing is
                    // saved.
                    val categoryInfo: CategoryInfo? = DeviceUtils.libraryCategories().firstOrNull { categoryInfo ->
                        categoryInfo.category.id == id
                    }

                    if (categoryInfo != null && categoryInfo.visible) {
                        val editor = DeviceUtils.sharedPreferences.edit()
                        editor.putInt("last_used_tab", id)
                        editor.apply()
                    }
                }
                activity.setBottomNavVisibility(
                    true,
                    true
                )
            }
            // The playing queue hides the bar and passes noPadding by name. Other destinations
            // that are not tabs pass the same values by position.
            R.id.playing_queue_fragment -> activity.setBottomNavVisibility(
                false,
                noPadding = true
            )
            else -> {
                activity.setBottomNavVisibility(
                    false,
                    true
                )
            }
        }
    }
}
