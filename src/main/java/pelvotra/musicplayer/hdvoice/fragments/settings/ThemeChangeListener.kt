/*
 * Handles theme-related preference changes, with the branch chosen by the constructor's type. Type
 * 0 guards turning on the black theme: until a flag in "theme_preferences" says the reward video
 * was watched, it shows a dialog and rejects the change; otherwise it switches the theme. Type 1
 * only updates the summary on an image-settings fragment. Any other type updates the summary and
 * reapplies theme state. Wherever theme state is applied, the code stamps the theme store, then
 * updates dynamic shortcuts on API 25 and up, then refreshes the settings.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.os.Build
import androidx.preference.Preference
import code.name.monkey.appthemehelper.common.prefs.supportv7.ATESwitchPreference
import pelvotra.musicplayer.hdvoice.util.DynamicShortcutManager
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.materialDialog
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

class ThemeChangeListener(val fragment: BaseSettingsFragment, val preference: Preference, val type: Int) :
    Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(changedPreference: Preference, newValue: Any?): Boolean {
        when (type) {
            0 -> {
                // This cast throws ClassCastException unless the listener was built for a
                // ThemeSettingsFragment. The casts in the other branches have the same
                // requirement.
                val fragment = fragment as ThemeSettingsFragment
                var result = true
                        // newValue must be a Boolean, as a switch preference supplies; a null or
                        // any other type throws here.
                        if (newValue as Boolean) {
                    val prefs = fragment.requireActivity().getSharedPreferences("theme_preferences", 0)
                    val hasWatchedVideo = prefs.getBoolean("has_watched_black_theme_ad", false)
                    if (!hasWatchedVideo) {
                        val dialog = fragment.materialDialog()
                        dialog.title(text = fragment.getString(R.string.black_theme_ad_message))
                        dialog.message(text = fragment.getString(R.string.watch_ad_button_text))
                        dialog.positiveButton(
                                text = fragment.getString(R.string.got_it),
                                click = themeSwitchCallback(fragment, preference as ATESwitchPreference)
                        )
                        dialog.negativeButton(android.R.string.cancel)
                        dialog.show()
                        // Returning false keeps the switch at its old value, and this listener
                        // does not change the stored preference.
                        result = false
                    } else {
                        // commit writes synchronously in MODE_PRIVATE, so the changed timestamp
                        // and the is_configured flag are saved before the theme and shortcuts are
                        // updated.
                        fragment.requireContext().getSharedPreferences("[[jdoe_app-theme-helper]]", 0).edit()
                                .putLong("values_changed", System.currentTimeMillis()).putBoolean("is_configured", true).commit()
                        // The setTheme and shortcut steps run only on API 25 and up; older devices just
                        // refresh the settings.
                        if (Build.VERSION.SDK_INT >= 25) {
                            fragment.requireActivity().setTheme(DeviceUtils.getThemeResource("black"))
                            DynamicShortcutManager(fragment.requireContext()).updateDynamicShortcuts()
                        }
                        fragment.refreshSettings()
                    }
                } else {
                    fragment.requireContext().getSharedPreferences("[[jdoe_app-theme-helper]]", 0).edit()
                            .putLong("values_changed", System.currentTimeMillis()).putBoolean("is_configured", true).commit()
                    if (Build.VERSION.SDK_INT >= 25) {
                        fragment.requireActivity().setTheme(DeviceUtils.getThemeResource("auto"))
                        DynamicShortcutManager(fragment.requireContext()).updateDynamicShortcuts()
                    }
                    fragment.refreshSettings()
                }
                return result
            }
            1 -> {
                val fragment2 = fragment as ImageSettingFragment
                BaseSettingsFragment.setSummary(preference, newValue)
                return true
            }
        }
        val fragment3 = fragment as ThemeSettingsFragment
        // The summary goes to the preference passed at construction, not to changedPreference.
        BaseSettingsFragment.setSummary(preference, newValue)
        fragment3.requireContext().getSharedPreferences("[[jdoe_app-theme-helper]]", 0).edit()
                .putLong("values_changed", System.currentTimeMillis()).putBoolean("is_configured", true).commit()
        if (Build.VERSION.SDK_INT >= 25) {
            DynamicShortcutManager(fragment3.requireContext()).updateDynamicShortcuts()
        }
        fragment3.refreshSettings()
        return true
    }
}
