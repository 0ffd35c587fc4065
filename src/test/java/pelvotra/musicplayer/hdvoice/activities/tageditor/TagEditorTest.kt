package pelvotra.musicplayer.hdvoice.activities.tageditor

import android.content.Intent
import android.widget.EditText
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.repository.SongRepository

@RunWith(RobolectricTestRunner::class)
class TagEditorTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T : android.app.Activity> open(type: Class<T>, id: Long): T {
        DeviceSongs.install(app)
        val intent = Intent(app, type).putExtra(TagEditorDefaults.defaults.EXTRA_ID, id)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun editingASongEnablesSavingItsTags() {
        val activity = open(SongTagEditorActivity::class.java, 2)
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        assertFalse(toolbar.menu.findItem(R.id.action_save).isEnabled)
        activity.findViewById<EditText>(R.id.titleText).setText("New title")
        assertTrue(toolbar.menu.findItem(R.id.action_save).isEnabled)
        toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        assertEquals("New title", SongRepository.songs(app, "_id=?", arrayOf("2")).single().title)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savingAnAlbumRenamesAllItsSongs() {
        val activity = open(AlbumTagEditorActivity::class.java, 11)
        activity.binding.outsideArea.setText("Renamed")
        activity.binding.expandedViewDetailPlaceholder.menu.performIdentifierAction(R.id.action_save, 0)
        assertEquals(listOf("Renamed", "Renamed"), SongRepository.songs(app, "album_id=?", arrayOf("11")).map { it.albumName })
    }
}
