/*
 * A Glide DataFetcher for artist images. loadData starts an asynchronous Deezer search by artist
 * name and hands the call's result, Glide's callback and the priority to ArtistImageFetchCallback.
 * cancel sets the volatile flag and cancels both the search call and any stream fetcher held in
 * fetcher; cleanup releases only that fetcher. openStream provides the local source: the embedded
 * cover of the artist's first song.
 */
package app.artistimage

import android.content.Context
import app.cover.AudioCoverFetcher
import app.cover.AudioFileModel
import app.deezer.DeezerApi
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.InputStream
import okhttp3.OkHttpClient
import pelvotra.musicplayer.hdvoice.repository.LibraryRepository
import retrofit2.Call

/** Fetches an artist's image: asks Deezer for the artist and hands the answer to [ArtistImageFetchCallback]. */
class ArtistModel(val context: Context, val api: DeezerApi, val client: OkHttpClient, val key: ArtistKey) :
    DataFetcher<InputStream> {
    /**
     * Volatile, so a write from cancel on one thread is seen by reads on other threads without
     * locking.
     */
    @Volatile
    var cancelled = false
    /**
     * Not assigned in this class; while it is null, cleanup and cancel skip it.
     */
    var fetcher: OkHttpStreamFetcher? = null
    private var call: Call<Any?>? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream?>) {
        // The call is kept so cancel can stop the search; cancel before loadData finds it null.
        call = api.searchArtist(key.artist.name).also { it.enqueue(ArtistImageFetchCallback(this, callback, priority)) }
    }

    override fun cleanup() {
        fetcher?.cleanup()
    }

    override fun cancel() {
        cancelled = true
        call?.cancel()
        fetcher?.cancel()
    }

    override fun getDataClass() = InputStream::class.java

    override fun getDataSource() = DataSource.REMOTE

    companion object {
        /** The artist's own image: the cover of its first song, or null when it has none. */
        fun openStream(model: ArtistModel): InputStream? {
            val song = LibraryRepository.artistSongs(model.context, model.key.artist.id).firstOrNull() ?: return null
            var stream: InputStream? = null
            // stream holds whatever onDataReady delivered by the time loadData returns. A failure
            // leaves it null.
            AudioCoverFetcher(AudioFileModel(song.data)).loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
                override fun onDataReady(data: InputStream?) {
                    stream = data
                }

                override fun onLoadFailed(e: Exception) {}
            })
            return stream
        }
    }
}
