/*
 * Smart playlist whose CREATOR is a ParcelCreator built with 0 and cast, unchecked, to this type.
 */
package pelvotra.musicplayer.hdvoice.model.smartplaylist

import android.os.Parcelable
import app.parcel.ParcelCreator

class HistoryPlaylist : SmartPlaylist() {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(0) as Parcelable.Creator<HistoryPlaylist>
    }
}
