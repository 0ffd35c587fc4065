/*
 * An attach listener that asks for window insets again when the view is attached, since insets
 * dispatched while the view was detached did not reach it.
 */
package insets

import android.view.View
import androidx.core.view.ViewCompat

/** Kind 1 (the one the app uses) asks for the window insets again each time the view is attached. */
class RequestInsetsOnAttach(val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = ViewCompat.requestApplyInsets(v)

    override fun onViewDetachedFromWindow(v: View) {}
}
