/*
 * RecyclerView adapter over a fixed genre list. onCreateViewHolder inflates item_genre and wraps
 * its title and count views in a LibraryListBinding. onBindViewHolder fills them from the genre at
 * the given position.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LibraryListBinding
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.model.Genre

/** The genres list of [fragment]; a tap opens the genre's songs. */
class GenreAdapter(val fragment: Fragment, val genres: List<Genre>) : RecyclerView.Adapter<GenreViewHolder>() {
    override fun getItemCount() = genres.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_genre, parent, false) as FrameLayout
        val count = root.findViewById<TextView>(R.id.text)
        // The count TextView goes in the binding's list slot, which is why onBindViewHolder casts
        // list back to TextView.
        return GenreViewHolder(this, LibraryListBinding(root, null, null, count, root.findViewById(R.id.title), 3))
    }

    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        val genre = genres[position]
        // The count line below uses songCount twice: once to pick the plural form and once as the
        // format argument.
        holder.binding.title.text = genre.name
        (holder.binding.list as TextView).text =
            fragment.resources.getQuantityString(R.plurals.song_count, genre.songCount, genre.songCount)
    }
}
