/*
 * Lists the library's genres in the shared list layout, loading them in onViewCreated and passing
 * this fragment to GenreAdapter.
 */
package pelvotra.musicplayer.hdvoice.fragments.genres

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.adapter.GenreAdapter
import app.ui.binding.PermissionsBinding
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.showList
import pelvotra.musicplayer.hdvoice.repository.LibraryRepository

/** The genres tab: the media store's genres; a tap opens a genre's songs. */
class GenresFragment : Fragment(R.layout.fragment_library_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val genres = LibraryRepository.genres(requireContext())
        // An empty genre list makes showList show its empty state.
        PermissionsBinding.bind(view).showList(getString(R.string.genres), GenreAdapter(this, genres), genres.isEmpty())
    }
}
