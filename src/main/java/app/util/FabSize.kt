/*
 * Exposes the width, height, start and end paddings and layout parameters of an extended floating
 * action button in one of its states.
 */
package app.util

import android.view.ViewGroup

/** The size and paddings that an extended FAB takes in one of its states. */
interface FabSize {
    val width: Int
    val height: Int
    fun startPadding(): Int
    fun endPadding(): Int
    val layoutParams: ViewGroup.LayoutParams
}
