/*
 * Each getter reports one measure of the button; getLayoutParams gives the ViewGroup params that
 * go with that size.
 */
package app.ui

import android.view.ViewGroup

/** The size of an extended floating action button: its paddings each side of the icon. */
interface ExtendedFabSize {
    fun getWidth(): Int

    fun getHeight(): Int

    fun getPaddingStart(): Int

    fun getPaddingEnd(): Int

    fun getLayoutParams(): ViewGroup.LayoutParams
}
