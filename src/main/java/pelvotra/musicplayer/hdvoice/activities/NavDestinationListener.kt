package pelvotra.musicplayer.hdvoice.activities

import androidx.navigation.NavController
import androidx.navigation.p_2
import androidx.navigation.x_2
import androidx.navigation.z_2

import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions
import pelvotra.musicplayer.hdvoice.model.CategoryInfo
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

/**
 * Shows or hides the bottom navigation for each destination and remembers the last used tab.
 */
class NavDestinationListener(
    val graph: z_2,
    val activity: MainActivity,
) : p_2 {

    override fun a(destination: x_2, controller: NavController): Unit {
        // Entering the graph's start destination clears the current fragment's enter transition.
        if (destination.n == graph.r) {
            ContextExtensions.currentFragment(activity)?.setEnterTransition(null)
        }

        when (destination.n) {
            // Library tab destinations
            2131361859,
            2131361866,
            2131361887,
            2131361888,
            2131361904,
            2131361934,
            2131361947,
            2131361955,
            -> {
                // The tab is remembered only when the setting is on (default true) and the id
                // belongs to a visible library category.
                if (DeviceUtils.sharedPreferences.getBoolean("remember_last_tab", true)) {
                    val id = destination.n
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
            // Hides the bottom navigation for this destination, as for every destination that is
            // not a library tab.
            2131362648 -> activity.setBottomNavVisibility(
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
