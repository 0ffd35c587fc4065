/*
 * Handles changes on the other-settings screen, with the branch chosen by the type given at
 * construction. Type 0 applies the picked app language, type 1 rebuilds the settings list, and any
 * other value updates the summary and forces the library to reload its home sections. Every branch
 * accepts the change.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.Preference
import pelvotra.musicplayer.hdvoice.fragments.LibraryViewModel
import pelvotra.musicplayer.hdvoice.fragments.ReloadType

class OtherSettingsChangeListener(val fragment: OtherSettingsFragment, val type: Int) :
    Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, obj: Any?): Boolean {
        when (type) {
            0 -> {
                BaseSettingsFragment.setSummary(preference, obj)
                // "auto" sets an empty locale list, which tells AppCompat to follow the system
                // language. Any other value is passed as language tags, for example "de" or
                // "pt-BR".
                if (obj as? String == "auto") {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
                } else {
                    fragment.requireActivity()
                    val code = obj.toString()
                    val applyLocale: () -> Unit = {
                        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(obj as? String))
                    }
                    applyLocale()
                }
                return true
            }
            1 -> {
                fragment.refreshSettings()
                return true
            }
            else -> {
                BaseSettingsFragment.setSummary(preference, obj)
                (fragment.libraryViewModel.value as LibraryViewModel).forceReload(
                        ReloadType.HomeSections)
                return true
            }
        }
    }
}
