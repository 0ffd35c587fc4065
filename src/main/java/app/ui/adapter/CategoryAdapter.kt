/*
 * Shows the library categories as checkable, draggable rows. The list is copied once from
 * DeviceUtils into a mutable list. Each bind sets the checkbox and label and attaches two
 * listeners: a click toggles visibility, and a touch on the drag handle starts a drag through the
 * shared ItemTouchHelper. View holders are built by looking up child views by hand.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PageItemBinding
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.util.DeviceUtils
import pelvotra.musicplayer.hdvoice.util.ItemTouchCallback
import androidx.viewbinding.ViewBindings

/**
 * Category adapter
 *
 */
class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A mutable copy, so the click listeners and the touch callback change this list and not the
     * source.
     */
    val categories = DeviceUtils.libraryCategories().toMutableList()
    /**
     * Shared with each CategoryTouchListener, which calls startDrag on it; it must be attached to
     * the RecyclerView for drags to start.
     */
    val touchHelper = ItemTouchHelper(ItemTouchCallback(this))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CategoryViewHolder
        val item = categories[position]

        (holder.binding.actionButton as MaterialCheckBox).isChecked = item.visible
        val subtitleText = holder.binding.subtitleText as MaterialTextView
        subtitleText.text = subtitleText.resources.getString(
            item.category.stringRes
        )

        // A new listener is made on each bind, so it holds the item now bound to this recycled
        // holder.
        holder.itemView.setOnClickListener(
            CategoryVisibilityClickListener(
                category = item,
                adapter = this,
                holder = holder
            )
        )

        (holder.binding.iconView as AppCompatImageView).setOnTouchListener(
            CategoryTouchListener(
                adapter = this,
                holder = holder
            )
        )
    }

    /**
     * Looks up the child views in turn, and missingId is moved forward before each lookup. If the
     * layout lacks the drag_view id, missingId is already R.id.drag_view, so the exception names
     * the first missing view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        // id reported when a required child view is missing
        var missingId = R.id.checkbox
        val actionButton =
            ViewBindings.findChildViewById(view, R.id.checkbox) as MaterialCheckBox?
        if (actionButton != null) {
            missingId = R.id.drag_view
            val iconView =
                ViewBindings.findChildViewById(view, R.id.drag_view) as AppCompatImageView?
            if (iconView != null) {
                missingId = R.id.title_text
                val subtitleText =
                    ViewBindings.findChildViewById(view, R.id.title_text) as MaterialTextView?
                if (subtitleText != null) {
                    val binding = PageItemBinding(view as LinearLayout, actionButton, subtitleText, iconView, 12)
                    return CategoryViewHolder(binding)
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the missing id goes into
        // the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return categories.size
    }

}
