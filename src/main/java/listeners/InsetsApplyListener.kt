/*
 * Applies an InsetsPolicy whenever insets are dispatched, starting from a fixed initial state each
 * time, and returns the insets unconsumed so child views still receive them.
 */
package listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import insets.InsetsPolicy
import insets.ViewInitialState

/**
 * Kind 2 (the one the app uses) adds the window insets to the view's padding and margins by
 * [policy], from the view's [initial] state, and hands the insets on unchanged.
 */
class InsetsApplyListener(
    private val policy: InsetsPolicy,
    val kind: Int,
    private val initial: ViewInitialState
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        policy.applyTo(v, insets, initial)
        return insets
    }
}
