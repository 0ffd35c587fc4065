package okhttp3

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/** The app's dynamic shortcuts: [i] publishes them again so they follow the current theme. */
class r_2(private val context: Context) {
    fun i() {
        ShortcutManagerCompat.updateShortcuts(context, ShortcutManagerCompat.getDynamicShortcuts(context))
    }
}
