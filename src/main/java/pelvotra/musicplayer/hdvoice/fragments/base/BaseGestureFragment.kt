/*
 * Lets a now-playing screen hand a view to a GestureDetector driven by GestureHandler type 1, and
 * keeps that view as gestureView.
 */
package pelvotra.musicplayer.hdvoice.fragments.base

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.View
import app.ui.GestureHandler

/**
 * A now-playing screen whose [gestureView] keeps a horizontal drag from the player panel around it
 * (GestureHandler type 1).
 */
abstract class BaseGestureFragment(layout: Int) : BaseFragment(layout) {

    /**
     * Set only by watchGestures; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var gestureView: View
        private set

    /** Makes [view] the [gestureView]. */
    @SuppressLint("ClickableViewAccessibility")
    fun watchGestures(view: View) {
        gestureView = view
        val detector = GestureDetector(view.context, GestureHandler(this, 1))
        view.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            // Returning false leaves the touch unconsumed, so the view still gets its own clicks
            // and scrolling.
            false
        }
    }
}
