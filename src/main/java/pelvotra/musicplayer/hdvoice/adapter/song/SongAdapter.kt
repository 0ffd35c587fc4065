/*
 * Lists songs below a header row. Position 0 is the header (view type 0), and position n shows
 * dataSet[n - 1]. The play and shuffle buttons start playback, and long presses toggle a selection
 * that rows show as their activated state.
 */
package pelvotra.musicplayer.hdvoice.adapter.song

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cover.AudioFileModel
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.glide.LibraryGlide
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song

/** A list of songs under a header row (view type 0) that plays them; long presses select songs. */
class SongAdapter(@JvmField val dataSet: List<Song>) : RecyclerView.Adapter<SongViewHolder>() {
    /**
     * Songs picked by long press, stored as songs rather than positions so the selection does not
     * depend on row order.
     */
    private val selected = HashSet<Song>()

    val isSelecting: Boolean get() = selected.isNotEmpty()

    /** Selects or unselects the song of row [position]. */
    fun toggleSelection(position: Int): Boolean {
        // Positions run one ahead of dataSet because of the header: row 1 is dataSet[0], and
        // position 0 would index -1 and throw.
        val song = dataSet[position - 1]
        if (!selected.remove(song)) selected.add(song)
        notifyItemChanged(position)
        return true
    }

    /**
     * One extra row for the header, so an empty song list still shows the header.
     */
    override fun getItemCount() = dataSet.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        val layout = if (viewType == 0) R.layout.item_song_header else R.layout.item_list
        val holder = SongViewHolder(this, LayoutInflater.from(parent.context).inflate(layout, parent, false))
        holder.viewType = viewType
        // Play goes through the holder's own click handling. Shuffle plays a newly shuffled copy
        // of the whole list on each tap. Views without these buttons skip both.
        holder.playButton?.setOnClickListener(holder)
        holder.shuffleButton?.setOnClickListener { PlaybackHelper.playAll(dataSet.shuffled()) }
        return holder
    }

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        // The header has nothing to bind.
        if (position == 0) return
        val song = dataSet[position - 1]
        holder.title?.text = song.title
        holder.text?.text = song.artistName
        holder.itemView.isActivated = song in selected
        holder.image?.let { LibraryGlide.with(it).load(AudioFileModel(song.data)).into(it) }
    }
}
