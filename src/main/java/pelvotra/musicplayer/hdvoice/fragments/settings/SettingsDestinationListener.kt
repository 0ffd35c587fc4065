/*
 * Keeps the settings top-bar title in step with navigation. On each destination change it maps the
 * controller's current destination id to a title string and writes that title into the fragment's
 * TopAppBarLayout.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.views.TopAppBarLayout

class SettingsDestinationListener(val fragment: SettingsFragment, val navController: NavController) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // The binding must be non-null whenever this listener fires, or the !! throws.
        val binding = fragment.binding!!
        // The title comes from navController.currentDestination, not from the destination
        // argument.
        val currentDestination = navController.currentDestination
        val string = if (currentDestination != null) {
            // Ids not listed fall back to action_settings, so a new settings screen needs its own
            // entry here to get a specific title.
            fragment.getString(
                when (currentDestination.id) {
                    R.id.pref_theme -> R.string.appearance
                    R.id.general_sub_pref -> R.string.audio
                    R.id.personalize_sub_preference -> R.string.personalize
                    R.id.images_pref -> R.string.images
                    R.id.tageditor_sub_pref -> R.string.tag_editor
                    R.id.notificationFragment -> R.string.notification_art
                    R.id.pref_version -> R.string.recently_added
                    R.id.other_sub_pref -> R.string.others
                    R.id.home_section_preference -> R.string.home_arrangement
                    R.id.tab_settings -> R.string.tabs
                    else -> R.string.action_settings
                }
            )
        } else {
            null
        }
        (binding.contentView as TopAppBarLayout).setTitle(string.toString())
    }
}
