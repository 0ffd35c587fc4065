/*
 * Tests the Glide loaders for covers and artist images without making a Glide request. Each
 * loader's fetcher is called directly with a Result callback that reads the stream into text or
 * keeps the error. Audio covers use the model loader registered by LibraryGlide.register. Artist
 * images use ArtistImageLoader, either with an offline Deezer client, to check the fallback to a
 * local cover found through the media content provider, or with an OkHttp interceptor that answers
 * both the search and the picture request.
 */
package pelvotra.musicplayer.hdvoice.glide

import android.content.ContentValues
import android.provider.MediaStore
import app.artistimage.ArtistKey
import app.cover.AudioFileModel
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import mediastore.MediaStoreStandIn
import pelvotra.musicplayer.hdvoice.LibraryHost
import pelvotra.musicplayer.hdvoice.glide.artistimage.ArtistImageLoader
import pelvotra.musicplayer.hdvoice.model.Artist

@RunWith(RobolectricTestRunner::class)
class LibraryGlideTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The fields are volatile because fetchers may call back on another thread while the test
     * polls them.
     */
    private class Result : DataFetcher.DataCallback<InputStream> {
        @Volatile var text: String? = null
        @Volatile var error: Exception? = null

        override fun onDataReady(data: InputStream?) {
            // Reads the whole stream as text; a null stream leaves text null.
            text = data?.reader()?.readText()
        }

        override fun onLoadFailed(e: Exception) {
            error = e
        }
    }

    @Test
    fun audioCoversComeFromTheFolderImageElseFail() {
        val song = File(folder.newFolder("album"), "a.mp3")
        // folder.png beside a.mp3 is the expected cover; b.mp3 sits in a folder with no image
        // file.
        File(song.parentFile, "folder.png").writeText("cover")
        val glide = LibraryGlide.register(RuntimeEnvironment.getApplication())

        val results = listOf(song.path, folder.newFile("b.mp3").path).map { path ->
            val model = AudioFileModel(path)
            @Suppress("UNCHECKED_CAST")
            val loader = glide.registry.getModelLoaders(model).single() as ModelLoader<AudioFileModel, InputStream>
            // No wait follows these calls, so the assertions rely on the audio fetcher having
            // called back before loadData returns.
            Result().also { loader.buildLoadData(model, 1, 1, Options())!!.fetcher.loadData(Priority.NORMAL, it) }
        }
        assertEquals("cover", results[0].text)
        assertTrue(results[1].error is FileNotFoundException)
    }

    @Test
    fun artistImagesFallBackToTheArtistsCoverWhenDeezerFails() {
        val app = RuntimeEnvironment.getApplication()
        val song = File(folder.newFolder("artist"), "a.mp3")
        File(song.parentFile, "cover.jpg").writeText("artist cover")
        // Registers MediaStoreStandIn under MediaStore.AUTHORITY, so the insert below reaches it.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            // artist_id 7 matches the Artist(7, ...) key below, which ties the key to this song's
            // folder and its cover.jpg.
            put("title", "Song"); put("_data", song.path); put("artist_id", 7L); put("artist", "Artist")
        })
        val result = Result()
        // With offlineDeezer the online lookup fails, so the expected text comes from the cover
        // file next to the artist's song.
        ArtistImageLoader(app, LibraryHost.offlineDeezer, OkHttpClient()).buildLoadData(ArtistKey(Artist(7, "Artist")), 1, 1, Options())!!
            .fetcher.loadData(Priority.NORMAL, result)
        // This fetch completes off the test thread, so the test polls for its result.
        LibraryHost.waitFor { result.text != null }
        assertEquals("artist cover", result.text)
    }

    @Test
    fun artistImagesComeFromDeezersPictureElseReportTheStatus() {
        val app = RuntimeEnvironment.getApplication()
        val results = listOf(200, 500).map { status ->
            // Answers Deezer's artist search with one artist and its picture with the picture's path.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val url = chain.request().url
                // The search path answers with one artist whose picture_xl points elsewhere; every
                // other path echoes itself, so the picture fetch returns "picture /xl.jpg".
                val body = if (url.encodedPath == "/search/artist") """{"data":[{"picture_xl":"https://img.test/xl.jpg"}]}""" else "picture ${url.encodedPath}"
                // Every response carries the same status, so with 500 both requests fail and the
                // loader is expected to report an IOException.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("")
                    .body(body.toResponseBody()).build()
            }.build()
            Result().also {
                ArtistImageLoader(app, LibraryHost.deezer(client), client).buildLoadData(ArtistKey(Artist(7, "Artist")), 1, 1, Options())!!
                    .fetcher.loadData(Priority.NORMAL, it)
            }
        }
        // Waits until the 200 fetch has text and the 500 fetch has an error.
        LibraryHost.waitFor { results[0].text != null && results[1].error != null }
        assertEquals("picture /xl.jpg", results[0].text)
        assertTrue(results[1].error is IOException)
    }
}
