/*
 * Process-wide front to MusicService: bindToService starts and binds the service, the connection
 * stores the bound instance, and every other member forwards to it. Until the connection arrives,
 * or after it drops, calls do nothing and reads return defaults: the empty song, an empty queue,
 * no repeat, no shuffle, and -1 for progress, duration and position.
 */
package pelvotra.musicplayer.hdvoice.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import pelvotra.musicplayer.hdvoice.model.Song
import playback.PlaybackController
import pelvotra.musicplayer.hdvoice.service.MusicService

/** What the screens call to play: hands on to the bound [MusicService]. */
object PlaybackHelper : PlaybackController {
    /**
     * Set only by the connection below; JvmStatic gives Java a static getter and setter.
     */
    @JvmStatic
    var musicService: MusicService? = null

    override val service: Any?
        get() = musicService

    /** After a stop: the service leaves the foreground. */
    override fun updateState() {
        musicService?.refreshState()
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The cast holds only for a MusicService binder in this process, since MusicBinder
            // hands out the service instance itself.
            musicService = (binder as MusicService.MusicBinder).service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            musicService = null
        }
    }

    /** Starts the music service and binds to it. */
    fun bindToService(context: Context) {
        val intent = Intent(context, MusicService::class.java)
        // Started before binding so the service outlives the binding; with BIND_AUTO_CREATE alone
        // its life would follow the connection.
        context.startService(intent)
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    val currentSong: Song
        /**
         * JvmName renames this getter, because its default JVM name getCurrentSong would clash
         * with the function below.
         */
        @JvmName("currentSongValue") get() = musicService?.currentSong ?: Song.emptySong

    fun currentSong(): Song = currentSong

    fun getCurrentSong(): Song = currentSong

    val playingQueue: List<Song>
        get() = musicService?.playingQueue ?: emptyList()

    /** Plays the song at [position] of the playing queue. */
    fun playSongAt(position: Int) {
        musicService?.playSongAt(position)
    }

    fun isPlaying(): Boolean = musicService?.isPlaying == true

    /**
     * Replaces the whole queue with just this song and starts it.
     */
    fun playSong(song: Song) = openQueue(listOf(song), 0, true)

    @JvmStatic
    fun playAll(songs: List<Song>) = openQueue(songs, 0, true)

    @JvmStatic
    fun openQueue(songs: List<Song>, position: Int, startPlaying: Boolean) {
        musicService?.openQueue(songs, position, startPlaying)
    }

    fun play() = resumePlaying()

    fun resume() = resumePlaying()

    fun resumePlaying() {
        musicService?.play()
    }

    fun pause() {
        musicService?.pause()
    }

    fun playNextSong() {
        musicService?.playNextSong()
    }

    fun playPreviousSong() {
        // MusicService.back wraps from the first song to the last.
        musicService?.back()
    }

    val repeatMode: Int
        get() = musicService?.repeatMode ?: MusicService.REPEAT_MODE_NONE

    fun cycleRepeatMode() {
        musicService?.cycleRepeatMode()
    }

    val shuffleMode: Int
        get() = musicService?.shuffleMode ?: MusicService.SHUFFLE_MODE_NONE

    fun toggleShuffleMode() {
        musicService?.toggleShuffleMode()
    }

    fun audioSessionId(): Int = musicService?.audioSessionId ?: 0

    fun seekTo(millis: Int) {
        musicService?.seek(millis)
    }

    fun songProgressMillis(): Int = musicService?.songProgressMillis ?: -1

    fun songDurationMillis(): Int = musicService?.songDurationMillis ?: -1

    /**
     * Same value as songDurationMillis, so it is -1 while nothing is prepared.
     */
    fun progressTotal(): Int = songDurationMillis()

    /** The current song's place in the playing queue, -1 before a queue opens. */
    val position: Int
        get() = musicService?.position ?: -1
}
