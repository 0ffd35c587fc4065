/*
 * Shows one artist's songs and picture in the shared library detail layout. Once the view exists,
 * it loads the artist's songs from LibraryRepository and names the artist after the first song. It
 * then fills the layout through showSongs, hides the cover and artist line, and loads the artist
 * image into the avatar. Subclasses only supply artistId, which must be readable by onViewCreated.
 */
package pelvotra.musicplayer.hdvoice.fragments.artists

import android.os.Bundle
import android.view.View
import app.artistimage.ArtistKey
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.LibraryDetailsFragment
import pelvotra.musicplayer.hdvoice.fragments.player.showNativeAd
import pelvotra.musicplayer.hdvoice.fragments.detailScreenBinding
import pelvotra.musicplayer.hdvoice.glide.LibraryGlide
import pelvotra.musicplayer.hdvoice.model.Artist
import pelvotra.musicplayer.hdvoice.repository.LibraryRepository

/** An artist's screen: its image and songs; subclasses say which artist. */
abstract class AbsArtistDetailsFragment :
    LibraryDetailsFragment(9, 4, R.string.artist_native_ad_id, R.string.artist_interstitial_id) {
    /**
     * Read once, in onViewCreated, to fetch the songs and build the Artist.
     */
    abstract val artistId: Long

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val songs = LibraryRepository.artistSongs(requireContext(), artistId)
        // The name comes from the first song, so the artist must have at least one song.
        val artist = Artist(artistId, songs[0].artistName)
        val binding = detailScreenBinding(view)
        showSongs(binding, artist.name, songs)
        // The avatar shows the artist instead, so the cover and the artist line are hidden.
        binding.coverImage.visibility = View.GONE
        binding.artistText.visibility = View.GONE
        LibraryGlide.with(binding.avatarImage).load(ArtistKey(artist)).into(binding.avatarImage)
    }

    companion object {
        /**
         * The fragment argument is not used; ad and layout go straight to showNativeAd.
         */
        @JvmStatic
        fun bindAdView(fragment: AbsArtistDetailsFragment, ad: NativeAd, layout: NativeAdLayout) = showNativeAd(ad, layout)
    }
}
