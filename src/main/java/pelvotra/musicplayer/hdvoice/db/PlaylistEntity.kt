/*
 * A playlist's id and name that can travel in a Parcel, written as a long and then a string.
 */
package pelvotra.musicplayer.hdvoice.db

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** A stored playlist row. */
data class PlaylistEntity(val playListId: Long, val playlistName: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(playListId)
        dest.writeString(playlistName)
    }

    companion object {
        /**
         * Reading goes through the shared creator built with 27, which must read the fields in the
         * same order writeToParcel writes them.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(27) as Parcelable.Creator<PlaylistEntity>
    }
}
