/*
 * Opens a color chooser over the accent palette when the preference is tapped, preselects
 * selectedColor, and hands the chosen color to invalidateSettingsCallback for the fragment.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import androidx.preference.Preference
import com.afollestad.materialdialogs.color.colorChooser
import palette.AccentColors
import pelvotra.musicplayer.hdvoice.extensions.materialDialog

class ColorPickerClickListener(val fragment: ThemeSettingsFragment, val selectedColor:Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val colorDialog = fragment.materialDialog()
        colorDialog.colorChooser(AccentColors.colors, AccentColors.subColors, initialSelection = selectedColor, selection = invalidateSettingsCallback(fragment));
        colorDialog.show();
        // Returning true marks the click as handled.
        return true
    }
}
