/*
 * Genre made Parcelable by hand: writeToParcel writes id, name and count, and CREATOR must read
 * them back in that same order.
 */
package pelvotra.musicplayer.hdvoice.model

import android.os.Parcel
import android.os.Parcelable

/** A genre of the media store and how many songs it has. */
data class Genre(val id: Long, val name: String, val songCount: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(songCount)
    }

    companion object CREATOR : Parcelable.Creator<Genre> {
        /**
         * The name is written from a non-null String, so readString()!! holds for parcels written
         * above.
         */
        override fun createFromParcel(parcel: Parcel) = Genre(parcel.readLong(), parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<Genre>(size)
    }
}
