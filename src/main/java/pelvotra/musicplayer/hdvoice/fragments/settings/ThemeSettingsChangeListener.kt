/*
 * Applies theme-screen switches, with the branch chosen by the constructor's type. Type 0 writes
 * the desaturated-color flag to both the theme store and the app preferences. Type 1 stores the
 * colored-shortcut flag and rebuilds the dynamic shortcuts. Type 2 registers theme lifecycle
 * callbacks on the application when turned on. Type 3 and any other value only refresh the
 * settings. Every branch returns true.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.app.Application
import androidx.preference.Preference
import pelvotra.musicplayer.hdvoice.util.DynamicShortcutManager
import pelvotra.musicplayer.hdvoice.App
import pelvotra.musicplayer.hdvoice.util.DeviceUtils
import themes.ThemeAttributes
import themes.ThemeCallbackOptions
import themes.ThemeLifecycleCallbacks

class ThemeSettingsChangeListener(val fragment: ThemeSettingsFragment, val type: Int) :
    Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (type) {
            0 -> {
                val enabled = newValue as Boolean
                val edit =
                        fragment.requireContext().getSharedPreferences("[[jdoe_app-theme-helper]]",
                                0).edit()
                edit.putBoolean("desaturated_color", enabled)
                // apply updates each store in memory at once and writes to disk in the background,
                // so refreshSettings below already sees the new value.
                edit.apply()
                val appPreferences = DeviceUtils.sharedPreferences
                val edit2 = appPreferences.edit()
                edit2.putBoolean("desaturated_color", enabled)
                edit2.apply()
                fragment.refreshSettings()
                return true
            }
            1 -> {
                val enabled = newValue as Boolean
                DeviceUtils.sharedPreferences.edit().putBoolean("colored_app_shortcuts", enabled).apply()
                DynamicShortcutManager(fragment.requireContext()).updateDynamicShortcuts()
                // This branch does not refresh the settings; it only rebuilds the shortcuts.
                return true
            }
            2 -> {
                if (newValue as Boolean) {
                    // App.instance must be set, or the !! throws.
                    val app: Application = App.instance!!
                    val attributes = ThemeAttributes.attributes
                    app.registerActivityLifecycleCallbacks(ThemeLifecycleCallbacks(ThemeCallbackOptions(ThemeCallbackOptions())))
                }
                fragment.refreshSettings()
                return true
            }
            3 -> {
                fragment.refreshSettings()
                return true
            }
        }

        fragment.refreshSettings()
        return true
    }

}
