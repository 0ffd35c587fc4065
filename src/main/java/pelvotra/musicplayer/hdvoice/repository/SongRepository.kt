/*
 * Queries the media store for music files and maps each row to a Song. songs is the single query
 * path that LibraryRepository and the songs tab filter through.
 */
package pelvotra.musicplayer.hdvoice.repository

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore.Audio.AudioColumns
import android.provider.MediaStore.Audio.Media
import pelvotra.musicplayer.hdvoice.model.Song

/** Reads the device's songs from the media store. */
object SongRepository {
    /**
     * The column order must match the indices that songOf reads.
     */
    private val projection = arrayOf(
        AudioColumns._ID, AudioColumns.TITLE, AudioColumns.TRACK, AudioColumns.YEAR,
        AudioColumns.DURATION, AudioColumns.DATA, AudioColumns.DATE_MODIFIED, AudioColumns.ALBUM_ID,
        AudioColumns.ALBUM, AudioColumns.ARTIST_ID, AudioColumns.ARTIST, AudioColumns.COMPOSER,
        "album_artist"
    )

    /** The music files that match [selection], ordered by title. */
    fun songs(context: Context, selection: String? = null, selectionArgs: Array<String>? = null): List<Song> {
        // The caller's selection is parenthesised after the music filter, so an OR inside it
        // cannot widen the result: album_id = ? becomes is_music != 0 AND (album_id = ?).
        val where = AudioColumns.IS_MUSIC + " != 0" + if (selection != null) " AND ($selection)" else ""
        context.contentResolver.query(Media.EXTERNAL_CONTENT_URI, projection, where, selectionArgs, AudioColumns.TITLE)
            .use { cursor ->
                val songs = ArrayList<Song>()
                // A null cursor yields an empty list, and use closes the cursor either way.
                while (cursor != null && cursor.moveToNext()) songs.add(songOf(cursor))
                return songs
            }
    }

    private fun songOf(c: Cursor) = Song(
        c.getLong(0), c.getString(1) ?: "", c.getInt(2), c.getInt(3), c.getLong(4), c.getString(5) ?: "",
        c.getLong(6), c.getLong(7), c.getString(8) ?: "", c.getLong(9), c.getString(10) ?: "",
        c.getString(11), c.getString(12)
    )
}
