/*
 * Animates a crop view's zoom by reposting itself every frame until 200 ms have passed since it
 * was built.
 */
package app.ui

import android.os.SystemClock
import com.yalantis.ucrop.view.GestureCropImageView

/**
 * Zooms [view] from [oldScale] by [deltaScale] around ([x], [y]) over 200 ms, easing in and out,
 * one step per frame, as a double tap on the crop view does.
 */
class ZoomToPositionRunnable(
    private val view: GestureCropImageView,
    private val oldScale: Float,
    private val deltaScale: Float,
    private val x: Float,
    private val y: Float
) : Runnable {
    private val start = SystemClock.uptimeMillis()

    override fun run() {
        val t = minOf(1f, (SystemClock.uptimeMillis() - start) / 200f)
        // This is a cubic ease-in-out. At t = 0.25, eased = 4·0.25³ = 0.0625. At t = 0.75, (−1.5 +
        // 2)³ / 2 = 0.0625, so eased = 0.9375. At t = 1, eased is exactly 1 and the scale lands on
        // oldScale + deltaScale.
        val eased = if (t < 0.5f) 4 * t * t * t else 1 - (-2 * t + 2).let { it * it * it } / 2
        view.zoomInImage(oldScale + deltaScale * eased, x, y)
        if (t < 1f) view.postOnAnimation(this)
    }
}
