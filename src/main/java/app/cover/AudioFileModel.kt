/*
 * A Glide model for an audio file path; equality and hash depend on the path alone.
 */
package app.cover

class AudioFileModel(
    val filePath: String,
) {
    override fun equals(other: Any?): Boolean {
        return when (other) {
            !is AudioFileModel -> false
            else -> other.filePath == filePath
        }
    }

    override fun hashCode(): Int {
        return filePath.hashCode()
    }
}
