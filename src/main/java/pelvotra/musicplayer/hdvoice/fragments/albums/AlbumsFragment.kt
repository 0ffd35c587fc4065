/*
 * Loads all albums in onViewCreated and shows them in the shared list screen, with the empty text
 * when there are none. As the adapter's click listener, it navigates to the album details with the
 * album id and a shared element transition named album.
 */
package pelvotra.musicplayer.hdvoice.fragments.albums

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import app.ui.binding.PermissionsBinding
import listener.AlbumClickListener
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.adapter.album.AlbumAdapter
import pelvotra.musicplayer.hdvoice.fragments.showList
import pelvotra.musicplayer.hdvoice.repository.LibraryRepository

/** The albums tab: the library's albums; a tap opens an album's details. */
class AlbumsFragment : Fragment(R.layout.fragment_library_list), AlbumClickListener {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val albums = LibraryRepository.albums(requireContext())
        PermissionsBinding.bind(view).showList(getString(R.string.albums), AlbumAdapter(albums, this), albums.isEmpty())
    }

    /**
     * The clicked view is paired with the name album, which the detail screen gives its cover.
     */
    override fun onAlbumClick(albumId: Long, view: View) {
        findNavController().navigate(
            R.id.albumDetailsFragment, bundleOf("extra_album_id" to albumId), null,
            FragmentNavigatorExtras(view to "album")
        )
    }
}
