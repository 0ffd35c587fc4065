/*
 * Browses the file system one folder at a time, starting at external storage. The crumbs list is
 * the path from that root to the folder shown. Opening a folder pushes a crumb and back pops one;
 * both restart the FolderLoaderTask. Its result arrives through a LoaderResult observed for the
 * view's lifetime and is shown with FileAdapter. Tapping a file looks its path up in
 * LibraryRepository and plays it through ItemClickListener; a file the library does not know does
 * nothing.
 */
package pelvotra.musicplayer.hdvoice.fragments.folder

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import app.ui.adapter.ItemClickListener
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.ui.tasks.LoaderResult
import androidx.recyclerview.widget.RecyclerView
import app.cover.AudioFileModel
import app.ui.binding.PermissionsBinding
import java.io.File
import java.io.FileFilter
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.showList
import pelvotra.musicplayer.hdvoice.glide.LibraryGlide
import pelvotra.musicplayer.hdvoice.repository.LibraryRepository
import viewholder.ClickableViewHolder

/** The folders tab: the folders and audio files of the current folder; a tap opens a folder or plays a song. */
class FoldersFragment : Fragment(R.layout.fragment_folder) {
    /** A folder opened on the way to the current one. */
    class Crumb(val file: File)

    /**
     * The crumbs live on the fragment, not the view, so a recreated view stays in the folder
     * reached; after onViewCreated the list is never empty, because back only pops while there are
     * two or more.
     */
    val crumbs = ArrayList<Crumb>()

    /** Folders first, then by name. */
    val comparator = compareBy<File?>({ !it!!.isDirectory }, { it!!.name.lowercase() })

    private var loader: FolderLoaderTask? = null

    /** Back in a sub-folder drops the last crumb and lists its parent. */
    private val upOneFolder = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            crumbs.removeAt(crumbs.size - 1)
            // Turns itself off once only the root is left.
            isEnabled = crumbs.size > 1
            loader?.load()
        }
    }

    fun currentCrumb(): Crumb? = crumbs.lastOrNull()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = PermissionsBinding.bind(view)
        val result = LoaderResult()
        @Suppress("UNCHECKED_CAST")
        result.observe(viewLifecycleOwner) {
            // The cast takes the loader's result as a List<File>; an empty list is passed to
            // showList as empty.
            val files = it as List<File>
            binding.showList(getString(R.string.folders), FileAdapter(files), files.isEmpty())
        }
        // Each view gets its own loader wired to its own LiveData; onDestroyView drops it.
        loader = FolderLoaderTask(requireActivity(), this).also { it.resultLoader = result }
        // Only the first view creation seeds the root; later ones keep the existing path.
        if (crumbs.isEmpty()) crumbs.add(Crumb(Environment.getExternalStorageDirectory()))
        // Syncs back handling with crumbs kept from an earlier view.
        upOneFolder.isEnabled = crumbs.size > 1
        // Bound to viewLifecycleOwner, so the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, upOneFolder)
        loader!!.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any listing still running and drops the loader along with the view.
        loader?.cancel()
        loader = null
    }

    private fun open(file: File, row: View) {
        if (file.isDirectory) {
            // The crumb is pushed before load, so currentCrumb already names the opened folder.
            crumbs.add(Crumb(file))
            upOneFolder.isEnabled = true
            loader?.load()
        } else {
            // A path unknown to the library gives null and nothing happens; otherwise
            // ItemClickListener gets a one-song list starting at index 0 and handles the row
            // click.
            LibraryRepository.song(requireContext(), file.path)?.let { ItemClickListener(listOf(it), 0, 1).onClick(row) }
        }
    }

    private inner class FileAdapter(val files: List<File>) : RecyclerView.Adapter<FileHolder>() {
        override fun getItemCount() = files.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FileHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false))

        override fun onBindViewHolder(holder: FileHolder, position: Int) {
            val file = files[position]
            // Stored on the holder so that a tap knows which file its row shows.
            holder.file = file
            holder.title?.text = file.name
            // Rows without an image view show only the name.
            val image = holder.image ?: return
            if (file.isDirectory) {
                image.setImageResource(R.drawable.ic_folder)
            } else {
                // Files get their picture through Glide from an AudioFileModel on their path.
                LibraryGlide.with(image).load(AudioFileModel(file.path)).into(image)
            }
        }
    }

    private inner class FileHolder(view: View) : ClickableViewHolder(view) {
        /**
         * Rebound for each row, since holders are reused.
         */
        var file: File? = null

        override fun onClick(view: View) {
            file?.let { open(it, view) }
        }
    }

    companion object {
        /**
         * Compared against lower-cased extensions, so FLAC and flac both match.
         */
        private val audioExtensions = setOf("mp3", "m4a", "aac", "flac", "ogg", "opus", "wav", "wma", "mid")

        /** Visible folders and audio files. */
        val audioFilter = FileFilter {
            // Hidden entries are skipped even when they are folders; for example, Song.MP3 passes
            // but .song.mp3 is hidden and does not.
            !it.isHidden && (it.isDirectory || it.extension.lowercase() in audioExtensions)
        }
    }
}
