/*
 * Holds a player layout's root, colour background and toolbar. getRoot returns the root view.
 */
package app.ui.binding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/**
 * The binding of the now-playing screens with a colour background: kind 0 Color
 * (fragment_color_player), 1 Flat, 2 Material (fragment_material_player).
 */
class PlayerLayoutBinding(
    private val rootView: View,
    @JvmField val colorBackground: View,
    @JvmField val playerToolbar: MaterialToolbar,
    @JvmField val rootKind: Int
) : ViewBinding {
    /**
     * Not a separate view: it returns the same playerToolbar instance.
     */
    val accentView: MaterialToolbar get() = playerToolbar

    override fun getRoot(): View = rootView
}
