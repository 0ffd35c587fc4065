/*
 * A Glide bitmap target that displays the bitmap, then extracts a palette from it and schedules
 * the result on the main thread.
 */
package target

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import androidx.palette.graphics.Palette
import app.ui.tasks.DispatchRunnable
import palette.PaletteColor
import refs.OwnerRef

/** Shows a loaded bitmap in its image view and hands the colours read off it to [onColorReady]. */
abstract class ColorSelectionHandler(view: ImageView, waitForLayout: Boolean) :
    BitmapImageViewTarget(view, waitForLayout) {
    abstract fun onColorReady(paletteColor: PaletteColor)

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        super.onResourceReady(resource, transition)
        // Palette generation runs here on the calling thread; only the dispatch is posted, with
        // type 1 and a reference to this target.
        Handler(Looper.getMainLooper()).post(
            DispatchRunnable(PaletteColor.from(Palette.from(resource).generate()), 1, OwnerRef(this))
        )
    }

    /**
     * Public route to onColorReady.
     */
    fun applyColor(paletteColor: PaletteColor) = onColorReady(paletteColor)
}
