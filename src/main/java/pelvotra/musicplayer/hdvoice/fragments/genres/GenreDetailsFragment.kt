/*
 * Shows one genre's songs: the Genre parcel from the arguments gives both the id for fetching the
 * songs and the title of the list.
 */
package pelvotra.musicplayer.hdvoice.fragments.genres

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.binding.PermissionsBinding
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.adapter.song.SongAdapter
import pelvotra.musicplayer.hdvoice.fragments.showList
import pelvotra.musicplayer.hdvoice.model.Genre
import pelvotra.musicplayer.hdvoice.repository.LibraryRepository

/** The songs of the genre passed under extra_genre. */
class GenreDetailsFragment : Fragment(R.layout.fragment_library_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! means the caller must pass a Genre under extra_genre; the untyped getParcelable
        // is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        val genre = requireArguments().getParcelable<Genre>("extra_genre")!!
        val songs = LibraryRepository.genreSongs(requireContext(), genre.id)
        // A genre with no songs makes showList show its empty state.
        PermissionsBinding.bind(view).showList(genre.name, SongAdapter(songs), songs.isEmpty())
    }
}
