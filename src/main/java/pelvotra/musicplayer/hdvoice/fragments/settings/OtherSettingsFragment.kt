/*
 * Sets up the Others screen: each of the three preferences gets OtherSettingsChangeListener with
 * its own case, and the two list preferences first show their stored value as summary.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import pelvotra.musicplayer.hdvoice.fragments.appViewModelFactory
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.preference.ListPreference
import androidx.preference.Preference
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.LibraryViewModel

/** Others: the app language, the last used tab, and how far back "recently added" reaches. */
class OtherSettingsFragment : BaseSettingsFragment() {
    /**
     * Held as the Lazy itself, not delegated, so callers read .value; the view model is shared
     * with the activity and made on the first read.
     */
    val libraryViewModel: Lazy<LibraryViewModel> = activityViewModels { appViewModelFactory }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_other, rootKey)
        val language = findPreference<ListPreference>("language_name")!!
        setSummary(language, language.value)
        language.onPreferenceChangeListener = OtherSettingsChangeListener(this, 0)
        // Gets no summary here, only a change listener.
        findPreference<Preference>("remember_last_tab")!!.onPreferenceChangeListener = OtherSettingsChangeListener(this, 1)
        val lastAdded = findPreference<ListPreference>("last_added_interval")!!
        setSummary(lastAdded, lastAdded.value)
        lastAdded.onPreferenceChangeListener = OtherSettingsChangeListener(this, 2)
    }
}
