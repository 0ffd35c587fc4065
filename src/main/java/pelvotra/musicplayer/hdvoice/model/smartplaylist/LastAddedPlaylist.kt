/*
 * Smart playlist whose CREATOR is a ParcelCreator built with 1 and cast, unchecked, to this type.
 */
package pelvotra.musicplayer.hdvoice.model.smartplaylist

import android.os.Parcelable
import app.parcel.ParcelCreator

class LastAddedPlaylist : SmartPlaylist() {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(1) as Parcelable.Creator<LastAddedPlaylist>
    }
}
