/*
 * Implemented by views that store the left, top and right window insets and then position
 * themselves with them.
 */
package app.widget

/** Takes the left, top and right window insets, then lays itself out with them in applyInsets. */
interface ActionCallback {
    var insetLeft: Int
    var insetTop: Int
    var insetRight: Int

    fun applyInsets()
}
