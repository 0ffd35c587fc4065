/*
 * Orders song rows by ascending stored primary key, so rows stored earlier come first.
 */
package pelvotra.musicplayer.hdvoice.db

/** Kind 9 orders a playlist's songs as they were added to it. */
class PlaylistOrderComparator(private val kind: Int) : Comparator<SongEntity> {
    override fun compare(a: SongEntity, b: SongEntity) = a.songPrimaryKey.compareTo(b.songPrimaryKey)
}
