/*
 * Lists contributors. Position 0 uses the item_contributor layout and every other position uses
 * item_donator, both held by ContributorViewHolder. Each row shows a name, a summary and an avatar
 * loaded with Glide from the app assets, and a click opens that contributor's link through
 * ItemClickListener.
 */
package app.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.model.Contributor

/**
 * Contributor adapter
 *
 */
class ContributorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the RecyclerView asks for getItemCount; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contributors: List<Contributor>

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ContributorViewHolder
        val item = contributors[position]

        holder.title.text = item.name
        holder.subtitle.text = item.summary
        // The file name is resolved under assets/images; default_avatar shows while loading and
        // when the load fails.
        Glide.with(holder.image.context)
            .load(Uri.parse("file:///android_asset/images/${item.image}"))
            .error(R.drawable.default_avatar)
            .placeholder(R.drawable.default_avatar)
            .into(holder.image)

        // Kind 0 makes ItemClickListener treat this adapter as its data and open the link at this
        // position.
        holder.itemView.setOnClickListener(ItemClickListener(this, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            ContributorViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_contributor, parent, false
                )
            )
        } else {
            ContributorViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_donator, parent, false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return contributors.size
    }

    /**
     * Only the first row gets view type 0; for example, position 3 gets type 1 and the
     * item_donator layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

}
