/*
 * Builds the songs tab when its view is created: it reads every music file through SongRepository
 * and chains an AdAdapter in front of a SongAdapter in one ConcatAdapter, so the ad rows come
 * first. showList then gets the tab title, the combined adapter and whether no songs were found.
 */
package pelvotra.musicplayer.hdvoice.fragments.songs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import app.ui.binding.PermissionsBinding
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.adapter.song.AdAdapter
import pelvotra.musicplayer.hdvoice.adapter.song.SongAdapter
import pelvotra.musicplayer.hdvoice.fragments.showList
import pelvotra.musicplayer.hdvoice.repository.SongRepository

/** The songs tab: a native ad row above the media store's songs. */
class SongsFragment : Fragment(R.layout.fragment_library_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val songs = SongRepository.songs(requireContext())
        val adapter = ConcatAdapter(AdAdapter(requireContext()), SongAdapter(songs))
        PermissionsBinding.bind(view).showList(getString(R.string.songs), adapter, songs.isEmpty())
    }
}
