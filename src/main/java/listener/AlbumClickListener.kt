/*
 * A callback for an album selection that receives the album id and the clicked row view.
 */
package listener

import android.view.View

/** Opens an album's details; [view] is the row's view shared with the details screen. */
fun interface AlbumClickListener {
    fun onAlbumClick(albumId: Long, view: View)
}
