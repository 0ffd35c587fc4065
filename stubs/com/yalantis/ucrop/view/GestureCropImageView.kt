// Stands in for uCrop's com.yalantis.ucrop.view.GestureCropImageView, which no registry here
// serves: an image view whose image matrix zooms and moves, with the members the app's gesture
// handler and zoom runnable use (B is the running zoom runnable, d moves the image).
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.pow

open class GestureCropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val current = Matrix()
    private val values = FloatArray(9)

    /**
     * Fixed at 10, while uCrop derives its maximum scale from the image and crop sizes.
     */
    var maxScale = 10f

    @JvmField
    var B: Runnable? = null

    init {
        scaleType = ScaleType.MATRIX
    }

    val currentScale: Float
        get() {
            current.getValues(values)
            // Reads only the x scale, where uCrop also counts skew, so that a rotated image still
            // gives its true scale.
            return values[Matrix.MSCALE_X]
        }

    /** One of five steps from scale 1 to [maxScale], as uCrop's double tap zooms. */
    val doubleTapTargetScale: Float get() = currentScale * maxScale.pow(1f / 5)

    fun d(dx: Float, dy: Float) {
        current.postTranslate(dx, dy)
        imageMatrix = current
    }

    /** Zooms to [scale] around ([centerX], [centerY]), no further than [maxScale]. */
    fun zoomInImage(scale: Float, centerX: Float, centerY: Float) {
        if (scale <= maxScale) {
            current.postScale(scale / currentScale, scale / currentScale, centerX, centerY)
            imageMatrix = current
        }
    }
}
