/*
 * Snapshots a view's padding and margins at construction, so it must be created before insets
 * change them; views without margin params record margins of 0.
 */
package insets

import android.view.View
import android.view.ViewGroup

/** A view's padding and margins before any insets were added to them. */
class ViewInitialState(view: View) {
    val paddingLeft = view.paddingLeft
    val paddingTop = view.paddingTop
    val paddingRight = view.paddingRight
    val paddingBottom = view.paddingBottom
    private val margins = view.layoutParams as? ViewGroup.MarginLayoutParams
    val marginLeft = margins?.leftMargin ?: 0
    val marginTop = margins?.topMargin ?: 0
    val marginRight = margins?.rightMargin ?: 0
    val marginBottom = margins?.bottomMargin ?: 0
}
