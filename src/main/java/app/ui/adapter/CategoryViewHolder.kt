/*
 * Holds the binding for a category row and tints its checkbox with the accent colour once, when
 * the holder is created. Recycled holders keep that tint.
 */
package app.ui.adapter

import android.content.res.ColorStateList
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PageItemBinding
import com.google.android.material.checkbox.MaterialCheckBox
import tint.TintUtils

/**
 * Category view holder
 *
 */
class CategoryViewHolder(val binding: PageItemBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout) {

    init {
        val checkBox = binding.actionButton as MaterialCheckBox
        checkBox.buttonTintList =
            ColorStateList.valueOf(TintUtils.accentColor(checkBox.context))
    }

}
