/*
 * Exercises ThemeSettingsFragment against two preference stores: the theme helper's own
 * SharedPreferences file, opened here by name, and the app's DeviceUtils preferences. One test
 * changes the general theme and desaturated colour. Another picks an accent colour in the chooser
 * dialog. The third walks the black theme switch through its rewarded ad dialog twice, closing
 * early and then watching to the end.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.content.Context
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import code.name.monkey.appthemehelper.common.prefs.supportv7.ATESwitchPreference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import palette.AccentColors
import tint.TintUtils
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

@RunWith(RobolectricTestRunner::class)
class ThemeSettingsFragmentTest {
    /**
     * The helper's preference file, read to see what the fragment wrote into it.
     */
    private val helperPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("[[jdoe_app-theme-helper]]", Context.MODE_PRIVATE)

    @Test
    fun generalThemeAndDesaturatedColoursStampTheThemeHelper() {
        val fragment = host(ThemeSettingsFragment())
        val generalTheme = fragment.findPreference<ListPreference>("general_theme")!!
        assertTrue(generalTheme.callChangeListener("dark"))
        assertEquals("Dark", generalTheme.summary)
        // A general theme change marks the helper file as configured.
        assertTrue(helperPrefs.getBoolean("is_configured", false))

        fragment.findPreference<Preference>("desaturated_color")!!.performClick()
        // The desaturated flag is written to both the helper file and the app preferences.
        assertTrue(helperPrefs.getBoolean("desaturated_color", false))
        assertTrue(DeviceUtils.sharedPreferences.getBoolean("desaturated_color", false))
    }

    @Test
    fun accentColourChooserStoresThePickedColour() {
        host(ThemeSettingsFragment()).findPreference<Preference>("accent_color")!!.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The colour grid is the first RecyclerView found in the dialog's view tree.
        val grid = dialog.view.all().filterIsInstance<RecyclerView>().first()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(AccentColors.colors[0], helperPrefs.getInt("accent_color", 0))
        // TintUtils reads back the same first AccentColors entry for the dialog's context.
        assertEquals(AccentColors.colors[0], TintUtils.accentColor(dialog.context))
    }

    @Test
    fun blackThemeTurnsOnOnlyAfterTheRewardedAdIsWatchedToTheEnd() {
        val fragment = host(ThemeSettingsFragment())
        val blackTheme = fragment.findPreference<ATESwitchPreference>("black_theme")!!
        val themePrefs = fragment.requireActivity().getSharedPreferences("theme_preferences", Context.MODE_PRIVATE)

        // Taps the switch, confirms the prompt with its positive button, then presses the given
        // choice in the ad dialog; it idles after each step so the next dialog exists.
        fun watchAdThen(choice: String) {
            blackTheme.performClick()
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
            idle()
            ShadowDialog.getLatestDialog().window!!.decorView.button(choice)!!.performClick()
            idle()
        }

        // Closing early leaves the switch off and the watched flag unset in theme_preferences.
        watchAdThen("Close")
        assertFalse(blackTheme.isChecked)
        assertFalse(themePrefs.getBoolean("has_watched_black_theme_ad", false))

        // Watching to the end turns the switch on, sets the flag and marks the helper configured.
        watchAdThen("Watch to the end")
        assertTrue(blackTheme.isChecked)
        assertTrue(themePrefs.getBoolean("has_watched_black_theme_ad", false))
        assertTrue(helperPrefs.getBoolean("is_configured", false))
    }
}
