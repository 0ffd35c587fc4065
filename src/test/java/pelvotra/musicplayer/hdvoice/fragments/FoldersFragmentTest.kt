/*
 * Walks the folders screen end to end. A song file is written under external storage and
 * registered in the media content provider. The screen then opens the Music folder, Back returns
 * to the root, and a tap on the song row starts playback. Finally the main looper's clock is
 * advanced to watch the row's click lock and the folder ad close and come back.
 */
package pelvotra.musicplayer.hdvoice.fragments

import android.content.ContentValues
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.LibraryHost
import pelvotra.musicplayer.hdvoice.LibraryHost.list
import pelvotra.musicplayer.hdvoice.LibraryHost.row
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.folder.FoldersFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

@RunWith(RobolectricTestRunner::class)
class FoldersFragmentTest {
    @Test
    fun aFolderOpensASongPlaysAndTheAdReloadsAfterClosing() {
        val app = RuntimeEnvironment.getApplication()
        // Installs zero device songs, so the only library entry is the one inserted below.
        DeviceSongs.install(app, 0)
        LibraryHost.bindPlayer(app)
        val song = File(Environment.getExternalStorageDirectory(), "Music/a.mp3")
        song.parentFile!!.mkdirs()
        song.createNewFile()
        // The row ties the title A to the file path; the later assertion that the current song is
        // titled A, not a.mp3, shows playback comes from this media store row.
        app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("title", "A"); put("_data", song.path)
        })
        // Gives ShadowMediaPlayer a duration of 1000 ms and no preparation delay for this path, so
        // the player can prepare the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val host = LibraryHost.navHost(R.id.action_folder to FoldersFragment::class.java)
        val folders = LibraryHost.shown(host)
        fun name(position: Int) = row(list(folders), position).findViewById<TextView>(R.id.title).text.toString()

        LibraryHost.waitFor { list(folders).adapter != null }
        assertEquals("Music", name(0))
        row(list(folders), 0).performClick()
        // Opening a folder replaces the rows with its contents: here exactly one row, a.mp3.
        LibraryHost.waitFor { list(folders).adapter!!.itemCount == 1 && name(0) == "a.mp3" }
        folders.requireActivity().onBackPressedDispatcher.onBackPressed()
        LibraryHost.waitFor { name(0) == "Music" }
        // After Back the crumb stack holds only the root again.
        assertEquals(1, (folders as FoldersFragment).crumbs.size)
        row(list(folders), 0).performClick()
        LibraryHost.waitFor { name(0) == "a.mp3" }
        val songRow = row(list(folders), 0)
        songRow.performClick()
        assertEquals("A", PlaybackHelper.getCurrentSong().title)
        assertTrue(PlaybackHelper.isPlaying())
        // The row stops being clickable right after the tap; 500 ms of looper time makes it
        // clickable again.
        assertFalse(songRow.isClickable)

        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(500))
        assertTrue(songRow.isClickable)
        // Two more seconds of looper time let the folder's native ad appear in ad_container.
        looper.idleFor(Duration.ofSeconds(2))
        val ads = folders.requireView().findViewById<FrameLayout>(R.id.ad_container)
        assertEquals("Ad for native_folder", ads.findViewById<TextView>(R.id.native_ad_title).text.toString())
        ads.findViewById<Button>(R.id.adClose).performClick()
        assertEquals(0, ads.childCount)
        // Closing the ad empties the container, and 13 further seconds bring one ad view back.
        looper.idleFor(Duration.ofSeconds(13))
        assertEquals(1, ads.childCount)
    }
}
