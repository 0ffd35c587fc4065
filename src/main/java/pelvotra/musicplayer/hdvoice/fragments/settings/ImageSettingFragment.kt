/*
 * Loads the images preference screen and shows the download policy's stored value as its summary.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.os.Bundle
import androidx.preference.ListPreference
import pelvotra.musicplayer.hdvoice.R

/** Images: when artist images are downloaded. */
class ImageSettingFragment : BaseSettingsFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_images, rootKey)
        val policy = findPreference<ListPreference>("auto_download_images_policy")!!
        // The summary shows the stored value from the start; the change listener, case 1, takes
        // over from there.
        setSummary(policy, policy.value)
        policy.onPreferenceChangeListener = ThemeChangeListener(this, policy, 1)
    }
}
