/*
 * Colour helpers over packed ARGB ints: light or dark tests through MaterialColors, alpha and
 * brightness scaling, and a short debug tag writer.
 */
package app.util.ui

import android.graphics.Color
import androidx.core.util.DebugUtils
import com.google.android.material.color.MaterialColors
import kotlin.math.roundToInt

/** Colour arithmetic. */
object ColorUtils {

    fun isColorLight(color: Int): Boolean = MaterialColors.isColorLight(color)

    /**
     * Exactly the negation of isColorLight, so every colour counts as either light or dark.
     */
    fun isDarkColor(color: Int): Boolean = !isColorLight(color)

    /** The colour with its alpha scaled by [factor]. */
    fun adjustAlpha(factor: Float, color: Int): Int =
        androidx.core.graphics.ColorUtils.setAlphaComponent(color, (Color.alpha(color) * factor).roundToInt())

    /** The colour with its HSV value (brightness) scaled by [factor]; alpha is kept. */
    fun adjustBrightness(factor: Float, color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Only the value component changes, so hue and saturation stay; factor 0.8 turns value 1.0
        // into 0.8.
        hsv[2] *= factor
        return Color.HSVToColor(Color.alpha(color), hsv)
    }

    /** Appends the object's short class name and identity hash, as "Name{1a2b3c". */
    fun describe(obj: Any, sb: StringBuilder) = DebugUtils.buildShortClassTag(obj, sb)
}
