/*
 * Empties FileProvider's private static sCache map by reflection, so the next lookup reads its
 * roots again.
 */
package pelvotra.musicplayer.hdvoice

import androidx.core.content.FileProvider

/**
 * FileProvider keeps the roots it read in a static cache, while Robolectric gives every test its
 * own data folders: a test that shares files forgets the roots of the tests before it.
 */
fun clearFileProviderRoots() {
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
}
