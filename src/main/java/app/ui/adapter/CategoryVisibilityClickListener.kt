/*
 * Toggles one category's visibility when its row is clicked, keeping the checkbox in step with the
 * model. A visible category may only be hidden while at least one other category stays visible.
 */
package app.ui.adapter

import android.view.View
import android.widget.Toast
import com.google.android.material.checkbox.MaterialCheckBox
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.showToast
import pelvotra.musicplayer.hdvoice.model.CategoryInfo

/**
 * Category visibility click listener
 *
 */
class CategoryVisibilityClickListener(
    private val category: CategoryInfo,
    private val adapter: CategoryAdapter,
    private val holder: CategoryViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Showing a hidden category is always allowed.
        if (!category.visible) {
            category.visible = !category.visible
            (holder.binding.actionButton as MaterialCheckBox).isChecked = category.visible
        } else {
            // The identity check leaves this category out. Example: if three categories exist and
            // only this one is visible, any returns false, the warning toast shows, and the
            // category stays checked.
            val hasVisibleItems = adapter.categories.any {
                it !== category && it.visible
            }

            if (hasVisibleItems) {
                category.visible = !category.visible
                (holder.binding.actionButton as MaterialCheckBox).isChecked = category.visible
            } else {
                showToast(
                    R.string.warning_message,
                    Toast.LENGTH_SHORT,
                    holder.itemView.context
                )
            }
        }
    }

}
