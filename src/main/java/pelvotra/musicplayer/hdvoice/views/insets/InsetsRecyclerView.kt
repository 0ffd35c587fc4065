/*
 * A RecyclerView that registers a window-insets spec on itself at construction.
 */
package pelvotra.musicplayer.hdvoice.views.insets

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.WindowInsetsCompat
import app.util.ui.ViewHelper
import androidx.recyclerview.widget.RecyclerView

/** A list whose last rows scroll clear of the navigation bar. */
class InsetsRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    init {
        ViewHelper.setupWindowInsets(this) {
            // Only the bottom padding is tied, and to the navigation bars alone rather than all
            // system bars.
            spec.paddingAttrs.bottom = WindowInsetsCompat.Type.navigationBars()
        }
    }
}
