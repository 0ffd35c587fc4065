/*
 * A peek source reads ahead of its upstream buffer without consuming it, and becomes unusable once
 * the upstream has been read past it.
 */
package okio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class PeekSourceTest {
    @Test
    fun peekReadsAheadUntilUpstreamIsRead() {
        val loadedFrom = PeekSource::class.java.protectionDomain.codeSource.location.path
        // The check confirms that PeekSource comes from the project's own compiled classes rather
        // than from a library jar.
        assertTrue(loadedFrom.endsWith("target/classes/"))
        val upstream = (Buffer().writeUtf8("abcdef") as Source).buffer()
        val peek = upstream.peek()
        assertEquals("abc", peek.readUtf8(3))
        assertEquals("abcdef", upstream.readUtf8(6))
        // Once the upstream has consumed everything, the peek's position is no longer valid, so
        // reading from it throws.
        assertThrows(IllegalStateException::class.java) { peek.readUtf8() }
    }
}
