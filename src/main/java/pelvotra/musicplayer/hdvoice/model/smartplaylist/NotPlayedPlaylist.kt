/*
 * Smart playlist whose CREATOR is a ParcelCreator built with 2 and cast, unchecked, to this type.
 */
package pelvotra.musicplayer.hdvoice.model.smartplaylist

import android.os.Parcelable
import app.parcel.ParcelCreator

class NotPlayedPlaylist : SmartPlaylist() {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(2) as Parcelable.Creator<NotPlayedPlaylist>
    }
}
