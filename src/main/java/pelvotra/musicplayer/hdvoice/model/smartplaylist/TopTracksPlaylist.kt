/*
 * Smart playlist whose CREATOR is a ParcelCreator built with 4 and cast, unchecked, to this type.
 */
package pelvotra.musicplayer.hdvoice.model.smartplaylist

import android.os.Parcelable
import app.parcel.ParcelCreator

class TopTracksPlaylist : SmartPlaylist() {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(4) as Parcelable.Creator<TopTracksPlaylist>
    }
}
