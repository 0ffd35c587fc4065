/*
 * Sits in package okio so it can build a Path straight from a ByteString. It checks segment
 * splitting for Unix and Windows forms, parent and volume rules, resolution, ordering, and
 * conversion to File and NIO Path.
 */
package okio

import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.file.Paths

class OkioPathTest {
    private fun path(s: String) = Path(s.encodeUtf8())

    @Test
    fun splitsResolvesAndConverts() {
        // The empty segment between the two slashes is kept, while the trailing slash adds
        // nothing.
        assertEquals(listOf("a", "", "b").map { it.encodeUtf8() }, path("/a//b/").segments)
        // The volume "C:" and the separator are not segments.
        assertEquals(listOf("x".encodeUtf8()), path("C:\\x").segments)
        assertEquals(path("/a"), path("/a/b").parent())
        assertEquals(path("C:\\"), path("C:\\a").parent())
        // A single relative name has "." as its parent. Both "a/.." and the root have no parent.
        assertEquals(path("."), path("a").parent())
        assertNull(path("a/..").parent())
        assertNull(path("/").parent())
        assertEquals('C', path("C:\\a").volumeLetter())
        // Only a letter counts as a volume letter, so "1:" has none.
        assertNull(path("1:").volumeLetter())
        assertEquals(path("a/b/c"), path("a").resolve("b/./c"))
        // An absolute child replaces the base entirely.
        assertEquals(path("/x"), path("a").resolve("/x"))
        // A Windows base keeps backslash separators when resolving.
        assertEquals(path("C:\\a\\b"), path("C:\\a").resolve("b"))
        assertTrue(path("a") < path("b"))
        assertEquals(File("/a/b"), path("/a/b").toFile())
        assertEquals(Paths.get("/a/b"), path("/a/b").toNioPath())
    }
}
