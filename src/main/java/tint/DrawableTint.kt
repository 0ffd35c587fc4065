package tint

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTint {
    fun setTint(drawable: Drawable, color: Int) = DrawableCompat.setTint(drawable, color)
}
