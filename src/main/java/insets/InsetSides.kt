/*
 * Per-side bitmasks of window inset types, where zero means that side takes no insets.
 */
package insets

/** The window inset types (WindowInsetsCompat.Type masks) that each side of a view takes. */
class InsetSides {
    var left = 0
    var top = 0
    var right = 0
    var bottom = 0
}
