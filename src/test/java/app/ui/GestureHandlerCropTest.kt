/*
 * Drives GestureHandler against a real GestureCropImageView that shows a 200×200 drawable in a
 * Robolectric activity. A double tap is expected to zoom towards the tapped point but stop at
 * maxScale. A scroll is expected to translate the image matrix.
 */
package app.ui

import android.app.Activity
import android.graphics.Matrix
import android.graphics.drawable.ShapeDrawable
import android.os.Looper
import android.view.MotionEvent
import com.yalantis.ucrop.view.GestureCropImageView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GestureHandlerCropTest {
    private val view = GestureCropImageView(Robolectric.buildActivity(Activity::class.java).setup().get()).apply {
        (context as Activity).setContentView(this)
        maxScale = 3.5f
        setImageDrawable(ShapeDrawable().apply { intrinsicWidth = 200; intrinsicHeight = 200 })
    }
    /**
     * The main looper is idled once up front so that layout and image setup have finished before
     * any gesture arrives.
     */
    private val looper = shadowOf(Looper.getMainLooper()).apply { idle() }
    private val handler = GestureHandler(view, 0)
    private val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f, 50f, 0)

    private fun matrix() = FloatArray(9).also { Matrix(view.imageMatrix).getValues(it) }

    @Test
    fun doubleTapZoomsTowardsTheTapNoFurtherThanMaxScale() {
        // Scaling to 3 about the origin leaves the translation at 0, so the tap maths below starts
        // from a clean matrix.
        view.zoomInImage(3f, 0f, 0f)
        handler.onDoubleTap(tap)
        // 300 ms of looper time lets the zoom animation run to its end.
        looper.idleFor(Duration.ofMillis(300))
        // 3 x 3.5^(1/5) would pass 3.5; the point under the tap stays where it was.
        assertEquals(3.5f, view.currentScale, 1e-4f)
        val m = matrix()
        // The tapped x of 100 stays fixed while the scale goes from 3 to 3.5, so the translation
        // becomes 100 − 100·3.5/3 ≈ −16.67. The y check at 50 works the same way.
        assertEquals(100f - 100f * 3.5f / 3f, m[Matrix.MTRANS_X], 1e-3f)
        assertEquals(50f - 50f * 3.5f / 3f, m[Matrix.MTRANS_Y], 1e-3f)
    }

    @Test
    fun dragMovesTheImage() {
        // A scroll distance of (10, −5) moves the image the opposite way, giving a translation of
        // (−10, +5), and onScroll reports the event as handled.
        assertTrue(handler.onScroll(tap, tap, 10f, -5f))
        assertArrayEquals(floatArrayOf(1f, 0f, -10f, 0f, 1f, 5f, 0f, 0f, 1f), matrix(), 1e-4f)
    }
}
