/*
 * Lets the user edit one song's tags, using the song id from the intent. Each field is filled from
 * the song, and its text watcher calls enableSave after an edit. Saving writes every field as text
 * into the song's media store row and closes the screen. The field map and the initial values list
 * are paired by position, so their orders must match.
 */
package pelvotra.musicplayer.hdvoice.activities.tageditor

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.saf.SAFGuideActivity
import pelvotra.musicplayer.hdvoice.repository.SongRepository

/** Edits a song's tags; saving writes them to the song's media store row. */
class SongTagEditorActivity : AppCompatActivity() {
    private lateinit var toolbar: MaterialToolbar
    private lateinit var fields: Map<String, EditText>
    /**
     * Stays -1 until onCreate reads the extra. save() uses it to pick the row to update.
     */
    private var songId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_song_tag_editor)
        songId = intent.getLongExtra(TagEditorDefaults.defaults.EXTRA_ID, -1)
        // first() throws when no song has this id, for example when the extra is missing.
        val song = SongRepository.songs(this, "_id=?", arrayOf(songId.toString())).first()
        // mapOf keeps insertion order, so the values run from title through track. Each key is
        // also the column name that save() writes.
        fields = mapOf(
            "title" to R.id.titleText, "album" to R.id.albumText, "artist" to R.id.artistText,
            "album_artist" to R.id.albumArtistText, "composer" to R.id.composerText,
            "year" to R.id.yearText, "track" to R.id.trackNumberText
        ).mapValues { findViewById(it.value) }
        // Must list the values in the same order as the fields, since they are matched by index.
        val values = listOf(
            song.title, song.albumName, song.artistName, song.albumArtist, song.composer,
            song.year.toString(), song.trackNumber.toString()
        )
        // The index is also the SongTagWatcher mode, from 0 for title to 6 for track.
        fields.values.forEachIndexed { mode, field ->
            field.setText(values[mode])
            field.addTextChangedListener(SongTagWatcher(this, mode))
        }
        toolbar = findViewById(R.id.toolbar)
        toolbar.inflateMenu(R.menu.menu_tag_editor)
        // Saving stays disabled until a watcher calls enableSave.
        toolbar.menu.findItem(R.id.action_save).isEnabled = false
        toolbar.setOnMenuItemClickListener {
            // Any menu item other than save opens SAFGuideActivity.
            if (it.itemId == R.id.action_save) save() else startActivity(Intent(this, SAFGuideActivity::class.java))
            true
        }
    }

    /** The form was edited, so it can be saved. */
    fun enableSave() {
        toolbar.menu.findItem(R.id.action_save).isEnabled = true
    }

    private fun save() {
        val values = ContentValues()
        // Every field is written, edited or not, using the text it shows.
        fields.forEach { (column, field) -> values.put(column, field.text.toString()) }
        // Closes after the update whether or not a row matched.
        contentResolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "_id=?", arrayOf(songId.toString()))
        finish()
    }
}
