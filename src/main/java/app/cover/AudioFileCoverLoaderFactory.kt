/*
 * Registers how Glide turns an AudioFileModel into an InputStream: build returns a new
 * AudioFileCoverLoader on each call without using multiFactory, and teardown holds nothing to
 * release.
 */
package app.cover

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import pelvotra.musicplayer.hdvoice.glide.audiocover.AudioFileCoverLoader
import java.io.InputStream

class AudioFileCoverLoaderFactory : ModelLoaderFactory<AudioFileModel, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<AudioFileModel, InputStream> {
        return AudioFileCoverLoader()
    }

    override fun teardown() {
        // Do nothing.
    }
}
