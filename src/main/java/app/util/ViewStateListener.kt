/*
 * A single-method callback, usable as a lambda, that receives a view's new integer state.
 */
package app.util

/** Told the new state of a view that WrapperHelper.hideView hides. */
fun interface ViewStateListener {
    fun onStateChanged(state: Int)
}
