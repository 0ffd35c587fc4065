/*
 * Holds a one-entry attribute array for reading a styled attribute.
 */
package themes

import com.google.android.material.R

/** The theme attribute that holds the dynamic colour overlay, as material's DynamicColors reads it. */
object ThemeAttributes {
    val attributes = intArrayOf(R.attr.dynamicColorThemeOverlay)
}
