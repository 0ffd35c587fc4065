/*
 * Tests the album list and album details screens inside LibraryHost's navigation host. The first
 * test checks the list titles, long-press selection and navigation to details for the tapped
 * album. The second checks the details screen's native ad, which closes and then comes back, and
 * navigation to the artist. Ad state is static on SettingsFragment, so it is reset before the ad
 * test.
 */
package pelvotra.musicplayer.hdvoice.fragments

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.LibraryHost
import pelvotra.musicplayer.hdvoice.LibraryHost.list
import pelvotra.musicplayer.hdvoice.LibraryHost.row
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.adapter.album.AlbumAdapter
import pelvotra.musicplayer.hdvoice.fragments.albums.AlbumDetailsFragment
import pelvotra.musicplayer.hdvoice.fragments.albums.AlbumsFragment
import pelvotra.musicplayer.hdvoice.fragments.artists.ArtistDetailsFragment
import pelvotra.musicplayer.hdvoice.fragments.settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class AlbumScreensTest {
    /**
     * Reads the text of the R.id.title view inside any row or screen.
     */
    private fun title(view: View) = view.findViewById<TextView>(R.id.title).text.toString()

    @Test
    fun anAlbumRowOpensItsDetailsAndLongPressesSelect() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        val host = LibraryHost.navHost(R.id.action_album to AlbumsFragment::class.java,
            R.id.albumDetailsFragment to AlbumDetailsFragment::class.java)
        val albums = list(LibraryHost.shown(host))
        // The installed songs give two albums, listed in this order.
        assertEquals(listOf("Album 0", "Album 1"), (0..1).map { title(row(albums, it)) })
        assertTrue(row(albums, 0).performLongClick())
        assertTrue(row(albums, 0).background.current is android.graphics.drawable.ColorDrawable)
        assertTrue((albums.adapter as AlbumAdapter).isSelecting)
        row(albums, 0).performLongClick()

        // Tapping the second album navigates to its details. Idling lets the navigation finish
        // before the shown fragment is read.
        row(albums, 1).performClick()
        LibraryHost.idle()
        val details = LibraryHost.shown(host) as AlbumDetailsFragment
        assertEquals("Album 1", title(details.requireView()))
        // Row 0 of the details list is not a song, so the album's two songs are read from rows 1
        // and 2.
        assertEquals(listOf("Song 1", "Song 3"), (1..2).map { title(row(list(details), it)) })
    }

    @Test
    fun albumDetailsShowItsAdsAndOpenTheArtist() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        LibraryHost.offlineArtistImages(app)
        SettingsFragment.isAdShowing = false
        SettingsFragment.isLoadingDialogShown = false
        val host = LibraryHost.navHost(R.id.albumDetailsFragment to AlbumDetailsFragment::class.java,
            R.id.artistDetailsFragment to ArtistDetailsFragment::class.java, args = bundleOf("extra_album_id" to 10L))
        val details = LibraryHost.shown(host) as AlbumDetailsFragment
        assertEquals("Album 0", title(details.requireView()))
        val looper = shadowOf(Looper.getMainLooper())

        // Two seconds of looper time bring up the ad and fill ad_container with the native ad for
        // native_album.
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(SettingsFragment.isAdShowing)
        val ads = details.requireView().findViewById<FrameLayout>(R.id.ad_container)
        assertEquals("Ad for native_album", ads.findViewById<TextView>(R.id.native_ad_title).text.toString())
        // Closing the ad empties the container. After 13 more seconds of looper time, one ad view
        // is back.
        ads.findViewById<Button>(R.id.adClose).performClick()
        assertEquals(0, ads.childCount)
        looper.idleFor(Duration.ofSeconds(13))
        assertEquals(1, ads.childCount)

        details.requireView().findViewById<TextView>(R.id.artistText).performClick()
        LibraryHost.idle()
        val artist = LibraryHost.shown(host) as ArtistDetailsFragment
        assertEquals("Artist", title(artist.requireView()))
        // The artist list holds one item more than the three it is expected to count, so one is
        // subtracted.
        assertEquals(3, list(artist).adapter!!.itemCount - 1)
    }
}
