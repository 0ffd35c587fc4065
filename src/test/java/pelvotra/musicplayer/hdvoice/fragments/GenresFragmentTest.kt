/*
 * Puts two of the installed songs into one genre by updating the media content provider. It then
 * opens the genres screen in a navigation host and follows the only genre row into its details
 * screen.
 */
package pelvotra.musicplayer.hdvoice.fragments

import android.content.ContentValues
import android.provider.MediaStore
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.LibraryHost
import pelvotra.musicplayer.hdvoice.LibraryHost.list
import pelvotra.musicplayer.hdvoice.LibraryHost.row
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.genres.GenreDetailsFragment
import pelvotra.musicplayer.hdvoice.fragments.genres.GenresFragment

@RunWith(RobolectricTestRunner::class)
class GenresFragmentTest {
    @Test
    fun aGenreRowOpensTheGenresSongs() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        val rock = ContentValues().apply { put("genre_id", 5L); put("genre", "Rock") }
        // The selection _id != 2 tags every song except id 2 as Rock, so the single genre row
        // reads 2 songs, namely Song 1 and Song 3.
        app.contentResolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, rock, "_id != 2", null)
        val host = LibraryHost.navHost(R.id.action_genre to GenresFragment::class.java,
            R.id.genreDetailsFragment to GenreDetailsFragment::class.java)

        val genres = list(LibraryHost.shown(host))
        assertEquals(1, genres.adapter!!.itemCount)
        assertEquals("2 songs", row(genres, 0).findViewById<TextView>(R.id.text).text.toString())
        row(genres, 0).performClick()
        // Lets the navigation to genreDetailsFragment finish before the shown fragment is read.
        LibraryHost.idle()

        val details = LibraryHost.shown(host)
        assertTrue(details is GenreDetailsFragment)
        val songs = list(details)
        // The song titles are read from adapter positions 1 and 2; position 0 is not checked here.
        assertEquals(listOf("Song 1", "Song 3"), (1..2).map { row(songs, it).findViewById<TextView>(R.id.title).text.toString() })
    }
}
