/*
 * A view binding for a layout with a toolbar and a card, plus a layout kind number.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** A screen of one toolbar and one card. */
class ToolbarCardBinding(private val rootView: View, val card: View, val toolbar: View, val rootKind: Int) : ViewBinding {
    override fun getRoot(): View = rootView
}
