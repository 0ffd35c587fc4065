/*
 * Supplies Glide with cover art for an audio file path as an InputStream. loadData reads the file
 * with MediaMetadataRetriever and wraps the embedded picture bytes. If there is no embedded
 * picture, it uses FallbackCover instead. The result is kept in a field so that cleanup, which
 * Glide calls once the data has been used, can close it.
 */
package app.cover

import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

class AudioCoverFetcher(
    val model: AudioFileModel,
) : DataFetcher<InputStream> {
    /**
     * Set by loadData and closed by cleanup; it stays null if loading failed before a stream was
     * made.
     */
    var stream: InputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(model.filePath)
            val art = retriever.getEmbeddedPicture()
            // Without an embedded cover, use the fallback cover
            stream = art?.let {
                ByteArrayInputStream(art)
            } ?: run {
                FallbackCover.openStream(model.filePath)
            }
            callback.onDataReady(stream)
        } catch (e: FileNotFoundException) {
            callback.onLoadFailed(e)
        } finally {
            // The retriever is released on success and failure alike, after the picture bytes have
            // already been taken out of it.
            retriever.release()
        }
    }

    override fun cleanup() {
        stream?.let {
            try {
                it.close()
            } catch (ignored: IOException) {
            }
        }
    }

    override fun cancel() {
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }
}
