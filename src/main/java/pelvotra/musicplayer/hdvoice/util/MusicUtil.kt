package pelvotra.musicplayer.hdvoice.util

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

object MusicUtil {
    /** The media store's content URI of the song with this id. */
    fun getSongFileUri(songId: Long): Uri =
        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId)
}
