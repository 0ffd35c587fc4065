package androidx.coordinatorlayout.widget

import pelvotra.musicplayer.hdvoice.db.SongEntity

/** Kind 9 orders a playlist's songs as they were added to it. */
class h_2(private val kind: Int) : Comparator<SongEntity> {
    override fun compare(a: SongEntity, b: SongEntity) = a.songPrimaryKey.compareTo(b.songPrimaryKey)
}
