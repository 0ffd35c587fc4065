/*
 * Gives library-screen tests a bound player, a navigation host built in code, offline Deezer and
 * artist-image loading, and lookups for the shown fragment, its list and its rows. bindPlayer
 * should run before screens that use playback. idle and waitFor drive the main looper so that
 * posted work and worker results land.
 */
package pelvotra.musicplayer.hdvoice

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.artistimage.ArtistKey
import app.deezer.DeezerApi
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pelvotra.musicplayer.hdvoice.glide.LibraryGlide
import pelvotra.musicplayer.hdvoice.glide.artistimage.ArtistImageLoader
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.service.MusicService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Hosts the library screens in tests: the player service, a navigation host, list rows. */
object LibraryHost {
    fun bindPlayer(app: Application) {
        // bindService resolves to this service's binder, and bindToService then connects
        // PlaybackHelper to it. idle delivers the connection.
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent())
        )
        PlaybackHelper.bindToService(app)
        idle()
    }

    fun activity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A navigation host showing the first of [destinations] (id to fragment class) with [args]. */
    fun navHost(vararg destinations: Pair<Int, Class<out Fragment>>, args: Bundle? = null): NavHostFragment {
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController is ready on the next line.
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val provider = host.navController.navigatorProvider
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        for ((id, type) in destinations) {
            graph.addDestination(FragmentNavigator.Destination(provider.getNavigator(FragmentNavigator::class.java)).also {
                it.id = id
                it.setClassName(type.name)
            })
        }
        // The first pair is the start destination, so an empty destinations list fails here with
        // an index error.
        graph.setStartDestination(destinations[0].first)
        // args go to the start destination.
        host.navController.setGraph(graph, args)
        idle()
        return host
    }

    /**
     * The interceptor throws on every request, so no request ever leaves the process.
     */
    private val offlineClient = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()

    /** The Deezer API over [client], whose interceptor answers in place of the service. */
    fun deezer(client: OkHttpClient): DeezerApi = Retrofit.Builder().baseUrl("https://api.deezer.com/").client(client)
        .addConverterFactory(GsonConverterFactory.create()).build().create(DeezerApi::class.java)

    /** A Deezer API whose calls fail at once, so that tests never reach the service. */
    val offlineDeezer: DeezerApi = deezer(offlineClient)

    /** Artist images load through [offlineDeezer]. */
    fun offlineArtistImages(app: Application) {
        // Replaces the ArtistKey → InputStream loader in Glide's registry, so artist images go
        // through the failing offline Deezer API and client.
        LibraryGlide.register(app).registry.replace(ArtistKey::class.java, InputStream::class.java,
            object : ModelLoaderFactory<ArtistKey, InputStream> {
                override fun build(factory: MultiModelLoaderFactory) = ArtistImageLoader(app, offlineDeezer, offlineClient)

                override fun teardown() {}
            })
    }

    /**
     * The shown fragment is the host's primary navigation fragment, and !! throws if none is set.
     */
    fun shown(host: NavHostFragment): Fragment = host.childFragmentManager.primaryNavigationFragment!!

    fun list(fragment: Fragment): RecyclerView = fragment.requireView().findViewById(R.id.recyclerView)

    /**
     * Throws if the row at position has not been laid out.
     */
    fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done], while worker threads finish. */
    fun waitFor(done: () -> Boolean) {
        // The wait is capped at 5 seconds of wall time and returns quietly on timeout, so callers
        // must assert the condition themselves afterwards.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            // The sleep gives worker threads time between looper passes.
            Thread.sleep(10)
        }
    }
}
