/*
 * A stored song row holding its library fields, written to a Parcel field by field.
 */
package pelvotra.musicplayer.hdvoice.db

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** A stored song row; [libraryVersion] tags the row with the library scan that wrote it. */
data class SongEntity(
    val songPrimaryKey: Long = 0,
    val libraryVersion: Long,
    val id: Long,
    val title: String,
    val trackNumber: Int,
    val year: Int,
    val duration: Long,
    val data: String,
    val dateModified: Long,
    val albumId: Long,
    val albumName: String,
    val artistId: Long,
    val artistName: String,
    val composer: String?,
    val albumArtist: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in declaration order, and the reader must follow that same order.
     * composer and albumArtist may be written as null strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(songPrimaryKey)
        dest.writeLong(libraryVersion)
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeInt(trackNumber)
        dest.writeInt(year)
        dest.writeLong(duration)
        dest.writeString(data)
        dest.writeLong(dateModified)
        dest.writeLong(albumId)
        dest.writeString(albumName)
        dest.writeLong(artistId)
        dest.writeString(artistName)
        dest.writeString(composer)
        dest.writeString(albumArtist)
    }

    companion object {
        /**
         * The creator built with 29 reads these records back.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(29) as Parcelable.Creator<SongEntity>
    }
}
