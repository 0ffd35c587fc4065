/*
 * A single-method receiver for a typeface, with setTypeface as an alias.
 */
package typeface

import android.graphics.Typeface

/** Takes the typeface that TaskRunnable type 0 and DispatchRunnable type 12 hand it. */
fun interface TypefaceSetter {
    fun applyTypeface(typeface: Typeface)

    fun setTypeface(typeface: Typeface) = applyTypeface(typeface)
}
