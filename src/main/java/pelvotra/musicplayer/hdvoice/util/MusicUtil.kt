/*
 * Song helpers over the media store and the favourites set kept in the shared preferences.
 */
package pelvotra.musicplayer.hdvoice.util

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import pelvotra.musicplayer.hdvoice.model.Song

object MusicUtil {
    /** The media store's content URI of the song with this id. */
    fun getSongFileUri(songId: Long): Uri =
        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId)

    /** Whether the song is a favourite: favourites are kept as song ids under "favorite_songs" in the settings. */
    fun isFavorite(song: Song): Boolean =
        song.id.toString() in DeviceUtils.sharedPreferences.getStringSet("favorite_songs", emptySet())!!

    fun toggleFavorite(song: Song) {
        // Copied because the set that getStringSet returns must not be modified in place.
        val ids = DeviceUtils.sharedPreferences.getStringSet("favorite_songs", emptySet())!!.toMutableSet()
        // remove returns false when the id is absent, so one call either adds or removes it.
        if (!ids.remove(song.id.toString())) ids.add(song.id.toString())
        // apply updates memory at once and disk later, so isFavorite sees the change immediately.
        DeviceUtils.sharedPreferences.edit().putStringSet("favorite_songs", ids).apply()
    }
}
