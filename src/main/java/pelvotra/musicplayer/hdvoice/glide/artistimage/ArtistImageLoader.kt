/*
 * Glide model loader for ArtistKey models that accepts every key and leaves the fetching to an
 * ArtistModel built from the context, api and HTTP client.
 */
package pelvotra.musicplayer.hdvoice.glide.artistimage

import android.content.Context
import app.artistimage.ArtistKey
import app.artistimage.ArtistModel
import app.deezer.DeezerApi
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream
import okhttp3.OkHttpClient

/** Loads an artist's image through [ArtistModel]. */
class ArtistImageLoader(val context: Context, val api: DeezerApi, val client: OkHttpClient) :
    ModelLoader<ArtistKey, InputStream> {
    /**
     * Keyed by the artist alone, so requests for the same artist share Glide's cached data.
     */
    override fun buildLoadData(model: ArtistKey, width: Int, height: Int, options: Options) =
        ModelLoader.LoadData(ObjectKey(model.artist), ArtistModel(context, api, client, model))

    override fun handles(model: ArtistKey) = true
}
