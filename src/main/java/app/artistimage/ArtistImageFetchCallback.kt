/*
 * Turns the response to an artist lookup into image data for Glide. A failed HTTP status reports
 * an IOException to the callback. A cancelled model gets null. Otherwise the first artist's
 * picture URL is streamed through an OkHttp fetcher on the model's client, and that fetcher
 * delivers to the same callback. A body that cannot be read this way, or a network failure,
 * delivers the model's own stream instead.
 */
package app.artistimage

import com.bumptech.glide.Priority
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import java.io.IOException
import java.io.InputStream
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArtistImageFetchCallback(
    val model: ArtistModel,
    val callback: DataFetcher.DataCallback<in InputStream?>,
    val priority: Priority
) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val rawResponse = response.raw()
        if (!rawResponse.isSuccessful) {
            callback.onLoadFailed(IOException("Request failed with code: " + rawResponse.code))
            return
        }
        // Checked only after the status, so a cancelled load whose response failed still reports
        // the failure.
        if (model.cancelled) {
            callback.onDataReady(null)
            return
        }
        try {
            // The first artist's largest picture; no body or no artist falls back to the model's
            // stream in the catch below.
            val artist = ((response.body() as Map<*, *>)["data"] as List<*>).first() as Map<*, *>
            val fetcher = OkHttpStreamFetcher(model.client, GlideUrl(artist["picture_xl"] as String))
            // The fetcher is stored on the model before it starts loading, so the model holds the
            // running fetcher.
            model.fetcher = fetcher
            fetcher.loadData(priority, callback)
        } catch (e: Exception) {
            callback.onDataReady(ArtistModel.openStream(model))
        }
    }

    override fun onFailure(call: Call<Any?>, e: Throwable) {
        callback.onDataReady(ArtistModel.openStream(model))
    }
}
