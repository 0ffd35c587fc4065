/*
 * Loads the personalize screen. The now-playing and cover style lists start with their stored
 * value as summary, and each of the three preferences gets PersonalizeSettingsChangeListener with
 * its own case number.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import pelvotra.musicplayer.hdvoice.R

/** Personalize: the now-playing screen style, the album cover style and the extra song info. */
class PersonalizeSettingsFragment : BaseSettingsFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_personalize, rootKey)
        val nowPlaying = findPreference<ListPreference>("now_playing_screen")!!
        setSummary(nowPlaying, nowPlaying.value)
        nowPlaying.onPreferenceChangeListener = PersonalizeSettingsChangeListener(this, 0)
        val coverStyle = findPreference<ListPreference>("album_cover_style")!!
        setSummary(coverStyle, coverStyle.value)
        coverStyle.onPreferenceChangeListener = PersonalizeSettingsChangeListener(this, 1)
        // The case numbers used are 0, 1 and 3; the extra info entry gets no summary.
        findPreference<Preference>("extra_song_info")!!.onPreferenceChangeListener = PersonalizeSettingsChangeListener(this, 3)
    }
}
