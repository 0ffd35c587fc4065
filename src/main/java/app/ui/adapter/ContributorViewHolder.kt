/*
 * Finds the title, subtitle and image views of a contributor or donator row once, when the holder
 * is made. Both layouts must contain the title_text, subtitle_text and image ids.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.views.RetroShapeableImageView

/**
 * Contributor view holder
 *
 */
class ContributorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val title: TextView
    val subtitle: TextView
    val image: RetroShapeableImageView

    init {
        title = view.findViewById(R.id.title_text)
        subtitle = view.findViewById(R.id.subtitle_text)
        image = view.findViewById(R.id.image)
    }

}
