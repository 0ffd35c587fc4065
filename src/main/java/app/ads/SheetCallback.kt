/*
 * Ties a player bottom sheet to the main activity's sheet. The main sheet stays non-draggable
 * while this one is dragged or expanded, and becomes draggable again in any other state.
 * Collapsing also calls fragment.onPanelCollapsed().
 */
package app.ads

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetCallback(val fragment: AdSheetFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        fragment.mainActivity.bottomSheetBehavior.setDraggable(false)
        val v = fragment.binding!!.cardView.contentPaddingLeft
        // The top content padding grows with the slide from 0 up to the status bar height. For
        // example, a height of 72 px at offset 0.5 gives 36 px, while the other three paddings
        // keep their current values.
        val i = (fragment.binding!!.statusBarView.height * slideOffset).toInt()
        val i2 = fragment.binding!!.cardView.contentPaddingRight
        val i3 = fragment.binding!!.cardView.contentPaddingBottom
        fragment.binding!!.cardView.setContentPadding(v, i, i2, i3)
        // The interpolation runs opposite to the slide: 1 when collapsed at offset 0, and 0 when
        // fully expanded at offset 1.
        fragment.shapeDrawable.interpolation = 1 - slideOffset
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_EXPANDED ->
                fragment.mainActivity.bottomSheetBehavior.setDraggable(false)
            BottomSheetBehavior.STATE_COLLAPSED -> {
                fragment.onPanelCollapsed()
                fragment.mainActivity.bottomSheetBehavior.setDraggable(true)
            }
            else -> fragment.mainActivity.bottomSheetBehavior.setDraggable(true)
        }
    }
}
