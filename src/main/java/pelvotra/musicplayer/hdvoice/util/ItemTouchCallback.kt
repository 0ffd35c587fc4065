/*
 * Drives drag-to-reorder for the tab list: each move step edits the adapter's categories list and
 * then notifies the adapter, so the list matches what is on screen.
 */
package pelvotra.musicplayer.hdvoice.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.CategoryAdapter

/** Moves a library tab row up or down where the user drags it by its handle. */
class ItemTouchCallback(private val adapter: CategoryAdapter) : ItemTouchHelper.Callback() {
    /**
     * Vertical drags only; zero swipe flags mean onSwiped is never called.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // Remove, then reinsert: [A,B,C] moved from 0 to 2 becomes [B,C,A].
        adapter.categories.add(to, adapter.categories.removeAt(from))
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * A drag must be started explicitly through ItemTouchHelper.startDrag.
     */
    override fun isLongPressDragEnabled() = false
}
