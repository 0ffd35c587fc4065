/*
 * Checks that LrcEntry.forSong reads the .lrc file with the song's base name, applies its offset,
 * and gives an empty list when that file is missing.
 */
package pelvotra.musicplayer.hdvoice.lyrics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class LrcEntryTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun readsTheLrcFileBesideTheSong() {
        File(folder.root, "song.lrc").writeText("[ti:Song]\n[offset:+200]\n[00:01.00][01:10.5]Chorus\n[00:05.123] Verse \nno time\n")
        val lines = LrcEntry.forSong(File(folder.root, "song.mp3").path)
        // The +200 offset takes 200 ms off each stamp: 00:01.00 gives 800, 00:05.123 gives 4923
        // and 01:10.5 gives 70300. Lines come sorted and trimmed, and the tag line and untimed
        // line are dropped.
        assertEquals(listOf(800L to "Chorus", 4923L to "Verse", 70300L to "Chorus"), lines.map { it.time to it.text })
        assertTrue(LrcEntry.forSong(File(folder.root, "other.mp3").path).isEmpty())
    }
}
