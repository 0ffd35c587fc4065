/*
 * One media store audio row as SongRepository maps it: data is the file path used to play the song
 * and find its lyrics, and composer and albumArtist stay null when the store has none.
 */
package pelvotra.musicplayer.hdvoice.model

/** A song of the device's library. */
data class Song(
    val id: Long,
    val title: String,
    val trackNumber: Int,
    val year: Int,
    val duration: Long,
    val data: String,
    val dateModified: Long,
    val albumId: Long,
    val albumName: String,
    val artistId: Long,
    val artistName: String,
    val composer: String?,
    val albumArtist: String?
) {
    companion object {
        /** Stands for "no song", e.g. a list's header row. */
        @JvmField
        val emptySong = Song(-1, "", -1, -1, -1, "", -1, -1, "", -1, "", "", "")
    }
}
