/*
 * Builds a story card for one song, using the song id from EXTRA_SONG_ID. It looks up the song,
 * fills the title and artist, and loads the cover through ArtworkTarget with code 1. Clicks on the
 * save button go to ActivityClickListener with code 2. editorBinding is also used by
 * BugReportActivity, because both layouts share the same view ids.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.cover.AudioFileModel
import app.ui.binding.EditorBinding
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.base.BaseThemedActivity
import pelvotra.musicplayer.hdvoice.repository.SongRepository

/** A story design of the song [EXTRA_SONG_ID] on a gradient from its cover, shared as an image. */
class ShareInstagramStory : BaseThemedActivity() {
    lateinit var binding: EditorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_share_instagram, null)
        // The layout must use the CoordinatorLayout root and the ids that editorBinding looks up.
        binding = editorBinding(view)
        setContentView(binding.root)
        (binding.progressBar as MaterialToolbar).setNavigationOnClickListener { finish() }
        // Without the extra, the id is -1.
        val id = intent.getLongExtra(EXTRA_SONG_ID, -1)
        // first() throws NoSuchElementException when no row has this id, for example when the
        // extra is missing, so the intent must carry a song that exists.
        val song = SongRepository.songs(this, "_id=?", arrayOf(id.toString())).first()
        (binding.captionText as MaterialTextView).text = song.title
        (binding.previewImage as MaterialTextView).text = song.artistName
        // The cover is decoded to a bitmap and handed to ArtworkTarget with code 1. default_avatar
        // is used when loading fails.
        Glide.with(this).asBitmap().load(AudioFileModel(song.data)).error(R.drawable.default_avatar)
            .into(ArtworkTarget(this, binding.iconView as AppCompatImageView, 1))
        binding.saveButton.setOnClickListener(ActivityClickListener(this, 2))
    }

    companion object {
        /**
         * The key for the song id that the activity reads in onCreate.
         */
        const val EXTRA_SONG_ID = "extra_song_id"
    }
}

/** The binding of the screens that show a design or a report under a toolbar (kind 0 of EditorBinding). */
fun editorBinding(view: View) = EditorBinding(
    view as CoordinatorLayout, view.findViewById<AppCompatImageView>(R.id.image),
    view.findViewById<LinearLayout>(R.id.content), view.findViewById<MaterialButton>(R.id.button),
    view.findViewById<MaterialTextView>(R.id.title), view.findViewById<MaterialTextView>(R.id.text),
    view.findViewById<MaterialToolbar>(R.id.toolbar)
)
