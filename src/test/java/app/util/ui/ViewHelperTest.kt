/*
 * Tests ViewHelper's static helpers one after another against the Robolectric application. These
 * cover M3U export and setting a ringtone over the installed device songs, file and URI input and
 * output, charset lookup from media-type parameters, lenient formatting and argument checks, theme
 * lookups, and window-inset padding on InsetsRecyclerView.
 */
package app.util.ui

import android.net.Uri
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.db.PlaylistEntity
import pelvotra.musicplayer.hdvoice.db.PlaylistWithSongs
import pelvotra.musicplayer.hdvoice.db.SongEntity
import pelvotra.musicplayer.hdvoice.repository.SongRepository
import pelvotra.musicplayer.hdvoice.util.MusicUtil
import pelvotra.musicplayer.hdvoice.views.insets.InsetsRecyclerView
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun exportsAPlaylistInAddedOrderAndSetsASongAsRingtone() {
        // The duration is 1000·key, so song a (key 1) lasts 1000 and song b (key 2) lasts 2000.
        // The path is /music/<title>.mp3.
        fun entity(key: Long, title: String) =
            SongEntity(key, 1, key, title, 1, 2020, 1000L * key, "/music/$title.mp3", 0, 1, "Album", 2, "Artist", null, null)
        val playlist = PlaylistWithSongs(PlaylistEntity(1, "Road"), listOf(entity(2, "b"), entity(1, "a")))
        val file = ViewHelper.exportPlaylistToM3u(File(app.cacheDir, "playlists"), playlist)
        assertEquals("Road.m3u", file.name)
        // The file is named after the playlist with .m3u. It lists a before b, the reverse of the
        // list order. Each EXTINF line carries the stored duration unchanged and "artist - title".
        // Line separators are normalised to \n before comparing.
        assertEquals(
            "#EXTM3U\n#EXTINF:1000,Artist - a\n/music/a.mp3\n#EXTINF:2000,Artist - b\n/music/b.mp3",
            file.readText().replace(System.lineSeparator(), "\n")
        )

        // The ringtone step needs the media store rows and the bound music service that
        // DeviceSongs sets up.
        DeviceSongs.install(app)
        val song = SongRepository.songs(app).first()
        ViewHelper.setSongAsRingtone(app, song)
        // The system ringtone setting holds the song's file URI, and a toast confirms it with the
        // song's title.
        assertEquals(MusicUtil.getSongFileUri(song.id).toString(), Settings.System.getString(app.contentResolver, Settings.System.RINGTONE))
        assertEquals(app.getString(R.string.x_set_as_ringtone, song.title), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ioHelpersCopyMapAndReadCharsets() {
        val dest = File(app.cacheDir, "copy")
        assertTrue(ViewHelper.copyResourceToFile(dest, app.resources, R.raw.splash_top))
        assertEquals(app.resources.openRawResource(R.raw.splash_top).readBytes().size.toLong(), dest.length())
        assertTrue(ViewHelper.writeStreamToFile(dest, "abc".byteInputStream()))
        assertEquals("abc", dest.readText())
        // Writing to a path under a regular file cannot succeed, and the helper reports false
        // rather than throwing.
        assertFalse(ViewHelper.writeStreamToFile(File(dest, "not-a-dir"), "x".byteInputStream()))
        assertEquals(3, ViewHelper.mapUriToBuffer(app, Uri.fromFile(dest))!!.remaining())
        // A missing file maps to null, while the 3-byte file maps to a buffer with 3 bytes
        // remaining.
        assertNull(ViewHelper.mapUriToBuffer(app, Uri.fromFile(File(app.cacheDir, "missing"))))
        val cache = ViewHelper.createCacheFile(app)!!
        assertTrue(cache.exists())
        // Each call creates a new file, so two calls never return the same one.
        assertNotEquals(cache, ViewHelper.createCacheFile(app))

        // The parameters alternate name and value. The charset name matches case-insensitively
        // ("CharSet").
        assertEquals(Charsets.ISO_8859_1, ViewHelper.getResponseCharset(MediaTypeParams(arrayOf("q", "1", "CharSet", "ISO-8859-1"))))
        // An unknown charset name falls back to UTF-8.
        assertEquals(Charsets.UTF_8, ViewHelper.getResponseCharset(MediaTypeParams(arrayOf("charset", "no-such-charset"))))
        // Arguments beyond the placeholders are appended in brackets: "%s-%s" with x, y, z gives
        // "x-y [z]".
        assertEquals("x-y [z]", ViewHelper.lenientFormat("%s-%s", "x", "y", "z"))
        // Placeholders with no argument stay as literal %s.
        assertEquals("a1b%s", ViewHelper.lenientFormat("a%sb%s", 1))
        assertThrows(IllegalArgumentException::class.java) { ViewHelper.checkNonNegative(-1) }
        assertThrows(IllegalArgumentException::class.java) { ViewHelper.checkArgument(false, "bad") }
        assertThrows(NullPointerException::class.java) { ViewHelper.checkNotNull(null, "missing") }
    }

    @Test
    fun themeHelpersFollowTheTheme() {
        val dark = ContextThemeWrapper(app, R.style.AppTheme_Dark)
        val light = ContextThemeWrapper(app, R.style.AppTheme_Light)
        assertTrue(ViewHelper.isDarkTheme(dark))
        assertFalse(ViewHelper.isDarkTheme(light))
        assertNotEquals(ViewHelper.getDialogThemeId(dark), ViewHelper.getDialogThemeId(light))
        assertEquals(app.getColor(R.color.text_primary_dark), ViewHelper.getTextColorPrimary(dark, true))
    }

    @Test
    fun aListTakesTheNavigationBarAsBottomPadding() {
        val list = InsetsRecyclerView(app)
        // The list needs a parent before insets are dispatched to it.
        FrameLayout(app).addView(list)
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.navigationBars(), androidx.core.graphics.Insets.of(0, 0, 0, 48))
            .build()
        ViewCompat.dispatchApplyWindowInsets(list, insets)
        // The 48 px navigation-bar inset becomes bottom padding, while the top stays at 0 and the
        // list stays visible.
        assertEquals(48, list.paddingBottom)
        assertEquals(0, list.paddingTop)
        assertEquals(View.VISIBLE, list.visibility)
    }
}
