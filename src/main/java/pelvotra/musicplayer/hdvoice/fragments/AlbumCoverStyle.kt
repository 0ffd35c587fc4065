package pelvotra.musicplayer.hdvoice.fragments

/** The shapes an album cover can be shown in. */
enum class AlbumCoverStyle {
    Normal, Flat, Circle, Card, Full, FullCard
}
