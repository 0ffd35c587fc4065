/*
 * Binds the library's albums to item_album rows and keeps which albums the user has selected. Each
 * bind looks up one AlbumPaletteRequest per album id. Once that request holds colours, the row
 * gets its artwork and the stored background colour at once. Before that, the bind records this
 * adapter and the row view on the request and hands the request to the artwork target, so
 * applyPalette can later paint that row.
 */
package pelvotra.musicplayer.hdvoice.adapter.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cover.AudioFileModel
import listener.AlbumClickListener
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.ArtworkTarget
import pelvotra.musicplayer.hdvoice.glide.LibraryGlide
import pelvotra.musicplayer.hdvoice.model.Album

/**
 * The albums list; a tap opens an album through [albumClickListener], a long press selects it. Each
 * row shows its artwork; the first load of an album reads its colours into the row's background.
 */
class AlbumAdapter(@JvmField val dataSet: List<Album>, @JvmField val albumClickListener: AlbumClickListener?) :
    RecyclerView.Adapter<AlbumViewHolder>(), AlbumPaletteRequest.PaletteCallback {
    /**
     * Albums picked by long press. Being in this set sets a row's activated state, and a non-empty
     * set makes isSelecting true.
     */
    private val selected = HashSet<Album>()
    /**
     * One request per album id, created on the first bind of that album and kept while the adapter
     * lives, so every row of an album shares the colours read once.
     */
    private val palettes = HashMap<Long, AlbumPaletteRequest>()

    val isSelecting: Boolean get() = selected.isNotEmpty()

    /**
     * Flips the album at position in or out of the selection and rebinds that row so its activated
     * state follows. Always returns true.
     */
    fun toggleSelection(position: Int): Boolean {
        val album = dataSet[position]
        if (!selected.remove(album)) selected.add(album)
        notifyItemChanged(position)
        return true
    }

    override fun getItemCount() = dataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AlbumViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false))

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = dataSet[position]
        holder.title?.text = album.title
        holder.text?.text = album.artistName
        holder.itemView.isActivated = album in selected
        holder.imageContainer?.transitionName = "album_" + album.id
        // A row without an image view gets only its text and selection state.
        val image = holder.image ?: return
        val request = palettes.getOrPut(album.id) { AlbumPaletteRequest() }
        // The artwork is read from the album's first song file, so every album shown must have at
        // least one song or this indexing throws.
        val load = LibraryGlide.with(image).asBitmap().load(AudioFileModel(album.songs[0].data))
        // The !! relies on palette being stored before colorsLoaded is set.
        if (request.colorsLoaded) {
            load.into(ArtworkTarget(this, holder, image))
            applyPalette(request.palette!!, holder.itemView)
        } else {
            // Colours not read yet: the most recent row bound for this album overwrites any row
            // recorded by an earlier bind.
            request.pendingCallback = this
            request.pendingTarget = holder.itemView
            load.into(ArtworkTarget(image, request))
        }
    }

    /**
     * Paints the target row with the palette's background colour; a null target is skipped.
     */
    override fun applyPalette(color: PaletteColor, target: View?) {
        target?.setBackgroundColor(color.backgroundColor)
    }
}
