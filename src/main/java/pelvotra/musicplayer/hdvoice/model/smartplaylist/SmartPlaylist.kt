/*
 * Base for the smart playlists: describeContents and writeToParcel are shared, and each subclass
 * supplies its own CREATOR.
 */
package pelvotra.musicplayer.hdvoice.model.smartplaylist

import android.os.Parcel
import android.os.Parcelable

/** A playlist built from the library by a rule; it has no fields, so its parcel holds one int. */
abstract class SmartPlaylist : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
