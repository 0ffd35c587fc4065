/*
 * Routes clicks on the main settings list: keys found in destinations navigate to their
 * destination id, and anything else gets the default preference handling.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import pelvotra.musicplayer.hdvoice.R

/** The settings page itself: one entry per sub-screen, each opening it in the settings graph. */
class MainSettingsFragment : BaseSettingsFragment() {
    private val destinations = mapOf(
        "appearance" to R.id.pref_theme,
        "personalize" to R.id.personalize_sub_preference,
        "images" to R.id.images_pref,
        "others" to R.id.other_sub_pref,
        "tabs" to R.id.tab_settings
    )

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_main, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // An unknown key, or a preference with no key, falls back to super; returning true after
        // navigating marks the click as handled.
        val destination = destinations[preference.key] ?: return super.onPreferenceTreeClick(preference)
        NavHostFragment.findNavController(this).navigate(destination)
        return true
    }
}
