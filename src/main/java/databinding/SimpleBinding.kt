/*
 * A view binding that holds a root view, one child view and an integer naming the layout it came
 * from.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** The binding of a layout whose code reads one child besides the root; [kind] names the layout. */
class SimpleBinding(val kind: Int, private val root: View, val child: View) : ViewBinding {
    override fun getRoot(): View = root
}
