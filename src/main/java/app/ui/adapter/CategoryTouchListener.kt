/*
 * Starts a drag of its holder's row as soon as a finger goes down on the handle. It returns false,
 * so the touch is not consumed and the view still gets the event.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Category touch listener
 *
 */
class CategoryTouchListener(
    private val adapter: CategoryAdapter,
    private val holder: CategoryViewHolder
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            adapter.touchHelper.startDrag(holder)
        }
        return false
    }

}
