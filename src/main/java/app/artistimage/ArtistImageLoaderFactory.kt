/*
 * Supplies Glide with loaders for ArtistKey models, building two OkHttp clients once per factory.
 * The first client has a disk cache, a header interceptor, body logging and 500 ms timeouts, and
 * it backs a Retrofit DeezerApi that uses Gson conversion. The second client has only the same
 * timeouts and is passed alongside the API. Each build call returns a new ArtistImageLoader that
 * shares these two objects.
 */
package app.artistimage

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.google.gson.Gson
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pelvotra.musicplayer.hdvoice.glide.artistimage.ArtistImageLoader
import app.deezer.ApiHeaderInterceptor
import app.deezer.DeezerApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ArtistImageLoaderFactory(val context: Context) :
    ModelLoaderFactory<ArtistKey, InputStream> {
    public override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ArtistKey, InputStream> {
        return ArtistImageLoader(
            context,
            api, httpClient
        )
    }

    public override fun teardown() {}

    /**
     * Both are assigned in init, which runs during construction, so they are set before Glide can
     * call build.
     */
    val api: DeezerApi
    val httpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        val temp = File(
            context.applicationContext.cacheDir.absolutePath,
            "/okhttp-deezer/"
        )
        // mkdir returns false when the folder already exists, so isDirectory is also checked. The
        // non-short-circuit or evaluates both, and if neither holds the client runs without a
        // cache. The limit is 10 × 1024 × 1024 = 10,485,760 bytes.
        builder.cache(if (temp.mkdir() or temp.isDirectory) Cache(temp, 10L * 1024 * 1024) else null)
        // Added before the logging interceptor, so logging sees the request as this interceptor
        // passes it on.
        builder.interceptors().add(ApiHeaderInterceptor())
        builder.connectTimeout(500, TimeUnit.MILLISECONDS)
        builder.readTimeout(500, TimeUnit.MILLISECONDS)
        builder.writeTimeout(500, TimeUnit.MILLISECONDS)
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.interceptors().add(interceptor)
        val client = builder.build()
        val gson = Gson()
        val gsonConverterFactory = GsonConverterFactory.create(gson)
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.deezer.com/")
            .client(client)
            .addConverterFactory(gsonConverterFactory)
            .build()
        api = retrofit.create(DeezerApi::class.java)
        // This client has no cache and no interceptors, unlike the one behind the API.
        val builder2 = OkHttpClient.Builder()
        builder2.connectTimeout(500, TimeUnit.MILLISECONDS)
        builder2.readTimeout(500, TimeUnit.MILLISECONDS)
        builder2.writeTimeout(500, TimeUnit.MILLISECONDS)
        httpClient = builder2.build()
    }
}
