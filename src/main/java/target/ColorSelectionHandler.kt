package target

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import palette.PaletteColor

/** Shows a loaded bitmap in its image view and hands the colours read off it to [onColorReady]. */
abstract class ColorSelectionHandler(view: ImageView, waitForLayout: Boolean) :
    BitmapImageViewTarget(view, waitForLayout) {
    abstract fun onColorReady(paletteColor: PaletteColor)

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        super.onResourceReady(resource, transition)
        onColorReady(PaletteColor.from(resource))
    }
}
