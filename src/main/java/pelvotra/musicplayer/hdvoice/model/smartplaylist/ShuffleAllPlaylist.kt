/*
 * Smart playlist whose CREATOR is a ParcelCreator built with 3 and cast, unchecked, to this type.
 */
package pelvotra.musicplayer.hdvoice.model.smartplaylist

import android.os.Parcelable
import app.parcel.ParcelCreator

class ShuffleAllPlaylist : SmartPlaylist() {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(3) as Parcelable.Creator<ShuffleAllPlaylist>
    }
}
