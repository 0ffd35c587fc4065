/*
 * Base fragment holding an optional editor binding, which is null until a subclass assigns it.
 */
package toolbarcolor

import androidx.fragment.app.Fragment
import app.ui.binding.EditorBinding

/** A screen whose toolbar (its binding's progressBar slot) takes a colour read off a cover. */
abstract class ToolbarColorFragment(layout: Int) : Fragment(layout) {
    var toolbarBinding: EditorBinding? = null
}
