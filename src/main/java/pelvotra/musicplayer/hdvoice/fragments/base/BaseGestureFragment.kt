package pelvotra.musicplayer.hdvoice.fragments.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import app.ui.GestureHandler

/**
 * A now-playing screen whose [gestureView] keeps a horizontal drag from the player panel around it
 * (GestureHandler type 1).
 */
abstract class BaseGestureFragment(layout: Int) : BaseFragment(layout) {

    abstract val gestureView: View

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val detector = GestureDetector(requireContext(), GestureHandler(this, 1))
        gestureView.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            false
        }
    }
}
