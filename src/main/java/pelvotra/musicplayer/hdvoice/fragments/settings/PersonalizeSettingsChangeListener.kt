/*
 * Handles personalize-screen preference changes, with the branch chosen by the constructor's type.
 * Types 0, 1 and 2 only copy the new value into the summary, and any other type refreshes the
 * settings.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import androidx.preference.Preference

class PersonalizeSettingsChangeListener(val fragment: PersonalizeSettingsFragment, val type: Int) :
    Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (type) {
            0 -> {
                BaseSettingsFragment.setSummary(preference, newValue)
                return true
            }
            1 -> {
                BaseSettingsFragment.setSummary(preference, newValue)
                return true
            }
            2 -> {
                BaseSettingsFragment.setSummary(preference, newValue)
                return true
            }
            else -> {
                fragment.refreshSettings()
                // Every branch returns true, so the new value is always stored.
                return true
            }
        }
    }

}
