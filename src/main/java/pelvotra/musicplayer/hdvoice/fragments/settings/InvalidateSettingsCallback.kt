package pelvotra.musicplayer.hdvoice.fragments.settings

import android.content.Context
import com.afollestad.materialdialogs.color.ColorCallback
import pelvotra.musicplayer.hdvoice.util.DynamicShortcutManager

/** The chosen accent colour goes to the theme helper's preferences, and the screen refreshes. */
fun invalidateSettingsCallback(fragment: ThemeSettingsFragment): ColorCallback = { _, color ->
    fragment.requireContext().getSharedPreferences("[[jdoe_app-theme-helper]]", Context.MODE_PRIVATE).edit()
        .putInt("accent_color", color).putLong("values_changed", System.currentTimeMillis())
        .putBoolean("is_configured", true).commit()
    DynamicShortcutManager(fragment.requireContext()).updateDynamicShortcuts()
    fragment.refreshSettings()
}
