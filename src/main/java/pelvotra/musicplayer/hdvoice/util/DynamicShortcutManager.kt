/*
 * Refreshes the app's published dynamic shortcuts in place.
 */
package pelvotra.musicplayer.hdvoice.util

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/** The app's dynamic shortcuts: [updateDynamicShortcuts] publishes them again so they follow the current theme. */
class DynamicShortcutManager(private val context: Context) {
    fun updateDynamicShortcuts() {
        // Passes back the list the system already holds; with none published, the list is empty
        // and nothing changes.
        ShortcutManagerCompat.updateShortcuts(context, ShortcutManagerCompat.getDynamicShortcuts(context))
    }
}
