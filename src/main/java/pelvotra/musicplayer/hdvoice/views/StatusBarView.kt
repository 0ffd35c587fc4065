/*
 * Resizes itself to the top system inset whenever insets arrive.
 */
package pelvotra.musicplayer.hdvoice.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets

/** A view as tall as the status bar, for screens that draw behind it. */
class StatusBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val top = insets.systemWindowInsetTop
        // Skipped without layout params; only a changed height triggers a relayout.
        if (layoutParams != null && layoutParams.height != top) {
            layoutParams.height = top
            requestLayout()
        }
        // Insets are returned unconsumed, so other views still receive them.
        return insets
    }
}
