/*
 * The title and artist fields always come from the first song in the list.
 */
package pelvotra.musicplayer.hdvoice.model

/** An album of the library: songs that share its id; its names are read off the first song. */
data class Album(@JvmField val id: Long, val songs: List<Song>) {
    val title: String get() = songs[0].albumName

    val artistId: Long get() = songs[0].artistId

    val artistName: String get() = songs[0].artistName
}
