/*
 * Applies insets to a view from its recorded initial state. Each side's padding is the initial
 * padding plus the insets of that side's type mask. Margins follow the same rule when the view has
 * margin params and at least one side asks for margins. consume and viewIds are read by
 * InsetsAnimationCallback.
 */
package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat

/** Adds the window insets of the types [padding] and [margin] name to each side of a view. */
class InsetsPolicy(val padding: InsetSides, val margin: InsetSides, val consume: Int, val viewIds: List<Int>) {
    /**
     * Starting from initial on every call keeps repeated dispatches from stacking insets: top
     * padding 16 with a status bar inset of 24 stays 40 on every pass. A side with mask 0 gets no
     * inset.
     */
    fun applyTo(view: View, insets: WindowInsetsCompat, initial: ViewInitialState) {
        view.setPadding(
            initial.paddingLeft + insets.getInsets(padding.left).left,
            initial.paddingTop + insets.getInsets(padding.top).top,
            initial.paddingRight + insets.getInsets(padding.right).right,
            initial.paddingBottom + insets.getInsets(padding.bottom).bottom
        )
        // Views without margin params stop after the padding.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // When no side takes margin insets, the margins stay untouched.
        if ((margin.left or margin.top or margin.right or margin.bottom) == 0) return
        params.setMargins(
            initial.marginLeft + insets.getInsets(margin.left).left,
            initial.marginTop + insets.getInsets(margin.top).top,
            initial.marginRight + insets.getInsets(margin.right).right,
            initial.marginBottom + insets.getInsets(margin.bottom).bottom
        )
        // Assigning layoutParams back makes the view request a new layout with the new margins.
        view.layoutParams = params
    }
}
