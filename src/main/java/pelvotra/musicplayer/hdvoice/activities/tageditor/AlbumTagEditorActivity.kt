/*
 * Lets the user edit the album name, album artist and year of every song in one album. The album
 * id comes from the intent, and the first song of that album fills the fields. A text watcher per
 * field calls enableSave once something changes. Saving writes the three values into the media
 * store rows that share the album id and closes the screen.
 */
package pelvotra.musicplayer.hdvoice.activities.tageditor

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.binding.EditFormBinding
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.saf.SAFGuideActivity
import pelvotra.musicplayer.hdvoice.repository.SongRepository

/** Edits an album's title, artist and year; saving writes them to the album's songs. */
class AlbumTagEditorActivity : AppCompatActivity() {
    lateinit var binding: EditFormBinding
    /**
     * Stays -1 until onCreate reads the extra. save() uses it to pick the rows to update.
     */
    private var albumId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_album_tag_editor, null)
        binding = EditFormBinding(
            view as CoordinatorLayout, view.findViewById(R.id.albumArtistContainer),
            view.findViewById(R.id.albumArtistText), view.findViewById(R.id.albumText),
            view.findViewById(R.id.albumTitleContainer), view.findViewById(R.id.appBarLayout),
            view.findViewById(R.id.editorImage), view.findViewById(R.id.genreContainer),
            view.findViewById(R.id.genreTitle), view.findViewById<View>(R.id.imageContainer),
            view.findViewById(R.id.toolbar), view.findViewById(R.id.yearContainer), view.findViewById(R.id.yearTitle)
        )
        setContentView(binding.root)
        // Without the extra, the id is -1.
        albumId = intent.getLongExtra(TagEditorDefaults.defaults.EXTRA_ID, -1)
        // first() throws when the album has no songs, for example when the id is -1.
        val song = SongRepository.songs(this, "album_id=?", arrayOf(albumId.toString())).first()
        binding.outsideArea.setText(song.albumName)
        // Falls back to the song's artist when it has no album artist.
        binding.expandedFragmentPlaceholder.setText(song.albumArtist ?: song.artistName)
        binding.durationInfoText.setText(song.year.toString())
        // The media store keeps no genre with a song, so the genre field stays hidden.
        binding.appBar.visibility = View.GONE
        // The index becomes the watcher's mode: 0 for album, 1 for album artist, 2 for year.
        listOf(binding.outsideArea, binding.expandedFragmentPlaceholder, binding.durationInfoText)
            .forEachIndexed { mode, field -> field.addTextChangedListener(AlbumTagWatcher(this, mode)) }
        binding.expandedViewDetailPlaceholder.inflateMenu(R.menu.menu_tag_editor)
        // Saving stays disabled until a watcher calls enableSave.
        binding.expandedViewDetailPlaceholder.menu.findItem(R.id.action_save).isEnabled = false
        binding.expandedViewDetailPlaceholder.setOnMenuItemClickListener {
            // Any menu item other than save opens SAFGuideActivity.
            if (it.itemId == R.id.action_save) save() else startActivity(Intent(this, SAFGuideActivity::class.java))
            true
        }
    }

    /** The form was edited, so it can be saved. */
    fun enableSave() {
        binding.expandedViewDetailPlaceholder.menu.findItem(R.id.action_save).isEnabled = true
    }

    private fun save() {
        val values = ContentValues().apply {
            put(MediaStore.Audio.AudioColumns.ALBUM, binding.outsideArea.text.toString())
            put("album_artist", binding.expandedFragmentPlaceholder.text.toString())
            // Text that is not a number stores 0, so "abc" becomes year 0.
            put(MediaStore.Audio.AudioColumns.YEAR, binding.durationInfoText.text.toString().toIntOrNull() ?: 0)
        }
        // Updates every row with this album id in one call.
        contentResolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "album_id=?", arrayOf(albumId.toString()))
        // Closes whether or not any row was updated.
        finish()
    }
}
