/*
 * A view binding for the Simple now-playing screen that holds its root, its toolbar and a layout
 * kind number; getRoot returns the root given at construction.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/** The binding of the Simple now-playing screen (fragment_simple_player, kind 1). */
class PlayerAdBinding(
    private val rootView: View,
    @JvmField val playerToolbar: MaterialToolbar,
    @JvmField val rootKind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
