/*
 * Wraps the androidx contrast calculation; the background must be fully opaque, or androidx throws
 * IllegalArgumentException.
 */
package contrast

import androidx.core.graphics.ColorUtils

object ContrastUtils {
    /** The contrast ratio (1 to 21) of a foreground colour on an opaque background. */
    fun calculateContrast(foreground: Int, background: Int): Double =
        ColorUtils.calculateContrast(foreground, background)
}
