/*
 * Glide model key for an Artist; equality and hash both defer to the artist, so keys for equal
 * artists match.
 */
package app.artistimage

import pelvotra.musicplayer.hdvoice.model.Artist

class ArtistKey(val artist: Artist) {
    override fun equals(other: Any?): Boolean {
        return if (other is ArtistKey) {
            other.artist == this.artist
        } else false
    }

    override fun hashCode(): Int {
        return artist.hashCode()
    }
}
