/*
 * Base holder for rows of the songs list. It keeps the view type its adapter assigns and returns a
 * song only where a subclass supplies one.
 */
package pelvotra.musicplayer.hdvoice.adapter.song

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pelvotra.musicplayer.hdvoice.model.Song
import viewholder.ClickableViewHolder

/** A row of the songs list, a song or what shows among them; [viewType] is its view type. */
abstract class SongBaseViewHolder(adapter: RecyclerView.Adapter<*>, view: View) : ClickableViewHolder(view) {
    /**
     * SongAdapter sets this right after creating the holder; until then it is 0.
     */
    @JvmField
    var viewType = 0

    /** The row's song; rows without one give [Song.emptySong]. */
    open fun getSong(): Song = Song.emptySong
}
