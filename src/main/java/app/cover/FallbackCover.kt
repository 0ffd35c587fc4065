/*
 * Opens a cover image file kept in the same folder as an audio file.
 */
package app.cover

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

/** The cover image kept in an audio file's folder, for files without an embedded picture. */
object FallbackCover {
    private val names = arrayOf("cover.jpg", "album.jpg", "folder.jpg", "cover.png", "album.png", "folder.png")

    /** Opens the first cover file of [filePath]'s folder; throws FileNotFoundException when there is none. */
    fun openStream(filePath: String): InputStream {
        val folder = File(filePath).parentFile
        // The array order sets the priority. With both cover.png and folder.jpg present,
        // folder.jpg wins because every .jpg name comes before the .png names.
        val cover = names.map { File(folder, it) }.firstOrNull { it.isFile }
            ?: throw FileNotFoundException("No cover image beside $filePath")
        // The caller owns the returned stream and must close it.
        return FileInputStream(cover)
    }
}
