/*
 * Shows a snapshot of the playing queue in the platform's two-line list item, with the title on
 * the first line and the artist on the second.
 */
package app.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pelvotra.musicplayer.hdvoice.model.Song

/** The playing queue in the Classic screen's sheet: each song's title and artist. */
class QueueSheetAdapter : RecyclerView.Adapter<QueueSheetAdapter.Holder>() {

    var songs: List<Song> = emptyList()
        set(value) {
            // Copies the list so that later changes to the caller's list cannot shift items under
            // the adapter. Every assignment redraws the whole list.
            field = value.toList()
            notifyDataSetChanged()
        }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = songs[position].title
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = songs[position].artistName
    }

    override fun getItemCount() = songs.size
}
