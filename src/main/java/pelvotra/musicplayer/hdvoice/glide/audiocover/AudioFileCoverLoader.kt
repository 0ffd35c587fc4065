/*
 * Glide model loader that accepts every AudioFileModel and leaves reading the cover to an
 * AudioCoverFetcher.
 */
package pelvotra.musicplayer.hdvoice.glide.audiocover

import app.cover.AudioCoverFetcher
import app.cover.AudioFileModel
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/** Loads an audio file's cover through [AudioCoverFetcher]. */
class AudioFileCoverLoader : ModelLoader<AudioFileModel, InputStream> {
    /**
     * The cache key is the file path, so requests for the same file share cached data.
     */
    override fun buildLoadData(model: AudioFileModel, width: Int, height: Int, options: Options) =
        ModelLoader.LoadData(ObjectKey(model.filePath), AudioCoverFetcher(model))

    override fun handles(model: AudioFileModel) = true
}
