/*
 * Reads the artist id from the fragment arguments; a missing key yields 0.
 */
package pelvotra.musicplayer.hdvoice.fragments.artists

/** The artist passed under extra_artist_id. */
class ArtistDetailsFragment : AbsArtistDetailsFragment() {
    override val artistId: Long get() = requireArguments().getLong("extra_artist_id")
}
