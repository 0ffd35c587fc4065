/*
 * Wires the appearance screen. The theme lists get summaries and ThemeChangeListener cases, the
 * accent colour opens a picker seeded with the stored accent, and four switches share
 * ThemeSettingsChangeListener cases 0 to 3. The rewarded ad and loading dialog are fields because
 * themeSwitchCallback fills them, and onDestroy frees the ad.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import code.name.monkey.appthemehelper.common.prefs.supportv7.ATESwitchPreference
import com.facebook.ads.RewardedInterstitialAd
import pelvotra.musicplayer.hdvoice.R
import tint.TintUtils

/**
 * Appearance: the general theme, the black theme (unlocked by a rewarded ad), the accent colour
 * and the colour options of the theme helper.
 */
class ThemeSettingsFragment : BaseSettingsFragment() {
    var rewardedAd: RewardedInterstitialAd? = null
    var loadingDialog: Dialog? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_theme, rootKey)
        val generalTheme = findPreference<ListPreference>("general_theme")!!
        setSummary(generalTheme, generalTheme.value)
        generalTheme.onPreferenceChangeListener = ThemeChangeListener(this, generalTheme, 2)
        val blackTheme = findPreference<ATESwitchPreference>("black_theme")!!
        // Case 0 handles the black theme, and case 2 above handles the general theme.
        blackTheme.onPreferenceChangeListener = ThemeChangeListener(this, blackTheme, 0)
        // Read once per preference load from the theme helper's preferences, falling back to the
        // theme's accent when none is stored; the picker starts from this value.
        val accentColor = requireContext().getSharedPreferences("[[jdoe_app-theme-helper]]", Context.MODE_PRIVATE)
            .getInt("accent_color", TintUtils.accentColor(requireContext()))
        findPreference<Preference>("accent_color")!!.onPreferenceClickListener =
            ColorPickerClickListener(this, accentColor)
        findPreference<Preference>("desaturated_color")!!.onPreferenceChangeListener = ThemeSettingsChangeListener(this, 0)
        findPreference<Preference>("colored_app_shortcuts")!!.onPreferenceChangeListener = ThemeSettingsChangeListener(this, 1)
        findPreference<Preference>("material_you")!!.onPreferenceChangeListener = ThemeSettingsChangeListener(this, 2)
        findPreference<Preference>("adaptive_color_app")!!.onPreferenceChangeListener = ThemeSettingsChangeListener(this, 3)
    }

    override fun onDestroy() {
        rewardedAd?.destroy()
        super.onDestroy()
    }
}
