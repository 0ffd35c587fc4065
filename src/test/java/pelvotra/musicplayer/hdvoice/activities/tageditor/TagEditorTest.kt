/*
 * Tests the tag editors. The song editor enables saving once a title is edited and then saves it.
 * The album editor, opened from album details, renames every song of the album. The SD card menu
 * item opens the three-page SAFGuideActivity. Results are checked by querying SongRepository
 * afterwards, so a saved tag has to reach the song store and not only the views.
 */
package pelvotra.musicplayer.hdvoice.activities.tageditor

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.LibraryHost
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.saf.SAFGuideActivity
import pelvotra.musicplayer.hdvoice.fragments.albums.AlbumDetailsFragment
import pelvotra.musicplayer.hdvoice.repository.SongRepository

@RunWith(RobolectricTestRunner::class)
class TagEditorTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Installs the device songs, then builds an editor of the given type with the song or album id
     * under TagEditorDefaults.defaults.EXTRA_ID.
     */
    private fun <T : android.app.Activity> open(type: Class<T>, id: Long): T {
        DeviceSongs.install(app)
        val intent = Intent(app, type).putExtra(TagEditorDefaults.defaults.EXTRA_ID, id)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun editingASongEnablesSavingItsTags() {
        val activity = open(SongTagEditorActivity::class.java, 2)
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        // Save stays disabled until a field changes. Editing the title enables it, and saving
        // writes the tag and finishes the editor.
        assertFalse(toolbar.menu.findItem(R.id.action_save).isEnabled)
        activity.findViewById<EditText>(R.id.titleText).setText("New title")
        assertTrue(toolbar.menu.findItem(R.id.action_save).isEnabled)
        toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        // The selection _id=? with argument 2 must match exactly one song, because single fails on
        // zero or many.
        assertEquals("New title", SongRepository.songs(app, "_id=?", arrayOf("2")).single().title)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAlbumScreensEditTagsRenamesAllItsSongs() {
        DeviceSongs.install(app)
        // Album details opens with extra_album_id 11. Its toolbar's tag editor item starts
        // AlbumTagEditorActivity, and that intent is reused to build the editor.
        val host = LibraryHost.navHost(R.id.albumDetailsFragment to AlbumDetailsFragment::class.java, args = bundleOf("extra_album_id" to 11L))
        LibraryHost.shown(host).requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_tag_editor, 0)
        val intent = shadowOf(host.requireActivity()).nextStartedActivity
        val activity = Robolectric.buildActivity(AlbumTagEditorActivity::class.java, intent).setup().get()
        // Text set on outsideArea becomes the album name of both songs in album 11 after save is
        // run from the menu of expandedViewDetailPlaceholder.
        activity.binding.outsideArea.setText("Renamed")
        activity.binding.expandedViewDetailPlaceholder.menu.performIdentifierAction(R.id.action_save, 0)
        assertEquals(listOf("Renamed", "Renamed"), SongRepository.songs(app, "album_id=?", arrayOf("11")).map { it.albumName })
    }

    @Test
    fun theSdCardItemOpensTheGuideOfThreePages() {
        val editor = open(SongTagEditorActivity::class.java, 2)
        editor.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_sd_card, 0)
        val intent = shadowOf(editor).nextStartedActivity
        assertEquals(SAFGuideActivity::class.java.name, intent.component!!.className)
        val guide = Robolectric.buildActivity(SAFGuideActivity::class.java, intent).setup().get()
        // On the guide's first screen both buttons are INVISIBLE, and the pager's adapter holds
        // three pages.
        assertEquals(View.INVISIBLE, guide.primaryButton.visibility)
        assertEquals(View.INVISIBLE, guide.secondaryButton.visibility)
        assertEquals(3, guide.pager.adapter!!.itemCount)
        // The pager's first child is a RecyclerView, so the first page's view holder is looked up
        // there to read its title.
        val page = (guide.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("How to open the SD card in HD Voice Player", page.findViewById<TextView>(R.id.title).text.toString())
    }
}
