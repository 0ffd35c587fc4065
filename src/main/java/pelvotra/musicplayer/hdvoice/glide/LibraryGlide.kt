/*
 * Adds the app's audio-cover and artist-image model loaders to Glide's registry and hands out
 * request managers. with always registers first, so any view's request can load AudioFileModel and
 * ArtistKey models.
 */
package pelvotra.musicplayer.hdvoice.glide

import android.content.Context
import android.view.View
import app.artistimage.ArtistImageLoaderFactory
import app.artistimage.ArtistKey
import app.cover.AudioFileCoverLoaderFactory
import app.cover.AudioFileModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.io.InputStream

/** Glide with the app's model loaders: audio file covers and artist images. */
object LibraryGlide {
    private var registered: Glide? = null

    /** Glide, its registry given the app's loaders once. */
    fun register(context: Context): Glide {
        val glide = Glide.get(context)
        // Compares identity with the last Glide registered, so repeated calls don't stack
        // duplicate loaders and a new Glide instance still gets them.
        if (registered !== glide) {
            glide.registry.append(AudioFileModel::class.java, InputStream::class.java, AudioFileCoverLoaderFactory())
            glide.registry.append(ArtistKey::class.java, InputStream::class.java, ArtistImageLoaderFactory(context.applicationContext))
            registered = glide
        }
        return glide
    }

    fun with(view: View): RequestManager {
        register(view.context)
        return Glide.with(view)
    }
}
