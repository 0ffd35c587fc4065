/*
 * A playlist together with its song rows, parcelled as the playlist's fields, then the song count,
 * then each song in list order.
 */
package pelvotra.musicplayer.hdvoice.db

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** A playlist with its songs. */
data class PlaylistWithSongs(val playlistEntity: PlaylistEntity, val songs: List<SongEntity>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        playlistEntity.writeToParcel(dest, flags)
        // The count comes first so a reader knows how many song records follow. For example, 3 is
        // followed by three SongEntity records.
        dest.writeInt(songs.size)
        for (song in songs) {
            song.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(28) as Parcelable.Creator<PlaylistWithSongs>
    }
}
