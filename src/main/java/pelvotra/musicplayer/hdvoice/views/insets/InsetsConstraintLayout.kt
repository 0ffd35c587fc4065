/*
 * A ConstraintLayout that registers a window-insets spec on itself when constructed.
 */
package pelvotra.musicplayer.hdvoice.views.insets

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.WindowInsetsCompat
import app.util.ui.ViewHelper
import androidx.constraintlayout.widget.ConstraintLayout

/** The root of screens whose content keeps clear of the system bars. */
class InsetsConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    init {
        // Top and bottom padding are tied to the system bars' inset type; left and right are given
        // none.
        ViewHelper.setupWindowInsets(this) {
            spec.paddingAttrs.top = WindowInsetsCompat.Type.systemBars()
            spec.paddingAttrs.bottom = WindowInsetsCompat.Type.systemBars()
        }
    }
}
