/*
 * Builds the album detail screen on the shared base that carries the ads, giving it ad type 8,
 * category 3 and the album's ad ids. It reads the album id from its arguments, loads the album,
 * and fills the song list, the cover, the artist line and a tag editor menu item. bindAdView hands
 * a loaded native ad and its layout to showNativeAd.
 */
package pelvotra.musicplayer.hdvoice.fragments.albums

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.cover.AudioFileModel
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.tageditor.AlbumTagEditorActivity
import pelvotra.musicplayer.hdvoice.activities.tageditor.TagEditorDefaults
import pelvotra.musicplayer.hdvoice.fragments.LibraryDetailsFragment
import pelvotra.musicplayer.hdvoice.fragments.player.showNativeAd
import pelvotra.musicplayer.hdvoice.fragments.detailScreenBinding
import pelvotra.musicplayer.hdvoice.glide.LibraryGlide
import pelvotra.musicplayer.hdvoice.repository.LibraryRepository

/** The album passed under extra_album_id: its cover, artist and songs. */
class AlbumDetailsFragment :
    LibraryDetailsFragment(8, 3, R.string.album_native_ad_id, R.string.album_interstitial_id) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called first so the base finds ad_container and schedules the ads before the album is
        // loaded.
        super.onViewCreated(view, savedInstanceState)
        // getLong gives 0 when the extra is absent. The album's songs must not be empty, because
        // the cover load below reads the first one.
        val album = LibraryRepository.album(requireContext(), requireArguments().getLong("extra_album_id"))
        val binding = detailScreenBinding(view)
        showSongs(binding, album.title, album.songs)
        // The artist image slot is hidden; the album shows its cover instead.
        binding.avatarImage.visibility = View.GONE
        // Matches the shared element name AlbumsFragment gives the tapped view, so the transition
        // lands on the cover.
        binding.coverImage.transitionName = "album"
        LibraryGlide.with(binding.coverImage).load(AudioFileModel(album.songs[0].data)).into(binding.coverImage)
        binding.artistText.text = album.artistName
        (binding.toolbar as Toolbar).menu.add(0, R.id.action_tag_editor, 0, R.string.action_edit_tags).setOnMenuItemClickListener {
            startActivity(Intent(requireContext(), AlbumTagEditorActivity::class.java).putExtra(TagEditorDefaults.defaults.EXTRA_ID, album.id))
            true
        }
        binding.artistText.setOnClickListener {
            // Opens the artist screen, passing the album's artist id under extra_artist_id.
            findNavController().navigate(R.id.artistDetailsFragment, bundleOf("extra_artist_id" to album.artistId))
        }
    }

    companion object {
        @JvmStatic
        fun bindAdView(fragment: AlbumDetailsFragment, ad: NativeAd, layout: NativeAdLayout) = showNativeAd(ad, layout)
    }
}
