/*
 * Builds albums, per-artist and per-genre song lists and single-song lookups on top of
 * SongRepository's filtered queries, so every result holds only music files ordered by title.
 * Genres come from the media store's genre table.
 */
package pelvotra.musicplayer.hdvoice.repository

import android.content.Context
import android.provider.MediaStore.Audio.AudioColumns
import android.provider.MediaStore.Audio.Genres
import pelvotra.musicplayer.hdvoice.model.Album
import pelvotra.musicplayer.hdvoice.model.Genre
import pelvotra.musicplayer.hdvoice.model.Song

/** The library's albums, artists and genres, read through [SongRepository]. */
object LibraryRepository {
    fun albums(context: Context): List<Album> =
        SongRepository.songs(context).groupBy { it.albumId }.map { Album(it.key, it.value) }.sortedBy { it.title }

    fun album(context: Context, albumId: Long) =
        Album(albumId, SongRepository.songs(context, AudioColumns.ALBUM_ID + " = ?", arrayOf(albumId.toString())))

    fun artistSongs(context: Context, artistId: Long): List<Song> =
        SongRepository.songs(context, AudioColumns.ARTIST_ID + " = ?", arrayOf(artistId.toString()))

    /** The media store's genres that have songs. */
    fun genres(context: Context): List<Genre> {
        val genres = ArrayList<Genre>()
        context.contentResolver.query(Genres.EXTERNAL_CONTENT_URI, arrayOf(Genres._ID, Genres.NAME), null, null, Genres.NAME)
            .use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    // Each genre runs its own song query; genres with no music files are left out,
                    // and a null name becomes an empty string.
                    val count = genreSongs(context, cursor.getLong(0)).size
                    if (count > 0) genres.add(Genre(cursor.getLong(0), cursor.getString(1) ?: "", count))
                }
            }
        return genres
    }

    fun genreSongs(context: Context, genreId: Long): List<Song> =
        SongRepository.songs(context, AudioColumns.GENRE_ID + " = ?", arrayOf(genreId.toString()))

    /** The song of the audio file at [path], if the media store has it. */
    fun song(context: Context, path: String): Song? =
        SongRepository.songs(context, AudioColumns.DATA + " = ?", arrayOf(path)).firstOrNull()
}
