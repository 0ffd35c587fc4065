/*
 * Checks that ClassNameCache returns a class's qualified name and that later lookups read the
 * shared cache map first.
 */
package app.reflect

import app.convert.SongMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class ClassNameCacheTest {
    @Test
    fun namesAClassOnceAndServesItFromTheCache() {
        assertEquals("app.convert.SongMapper", ClassNameCache.getClassName(SongMapper::class))
        // Overwriting the entry proves the second lookup reads the cache, not the class.
        ClassNameCache.cache[SongMapper::class] = "cached"
        assertEquals("cached", ClassNameCache.getClassName(SongMapper::class))
        // The cache is shared state, so the entry is removed to keep other tests from seeing it.
        ClassNameCache.cache.remove(SongMapper::class)
    }
}
