/*
 * Runs playback in a service: one MediaPlayer plays the song at position in an in-memory queue and
 * prepares it synchronously on each change. openQueue, next, previous and completion all go
 * through playSongAt, and play prepares first when needed. Changes go out as package-only
 * broadcasts, and each play-state change posts a TaskRunnable to the main handler.
 */
package pelvotra.musicplayer.hdvoice.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import app.runnable.TaskRunnable
import app.util.ui.ViewHelper
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.model.Song

/** Plays a queue of songs with Android's MediaPlayer. */
class MusicService : Service(), MediaPlayer.OnCompletionListener {
    private val binder = MusicBinder()
    private val handler = Handler(Looper.getMainLooper())
    private val player = MediaPlayer().also {
        it.setOnCompletionListener(this)
        // A finished seek clears seekTarget, so progress reads the player again.
        it.setOnSeekCompleteListener { seekTarget = -1 }
    }
    /**
     * False until a song is prepared and again after stop; progress, duration and isPlaying read
     * the player only while it is true.
     */
    private var prepared = false
    private val queue = ArrayList<Song>()
    var position = -1
        private set
    private val screenOffReceiver = ScreenOffReceiver()

    val currentSong: Song
        get() = queue.getOrNull(position) ?: Song.emptySong

    val playingQueue: List<Song>
        get() = queue

    val isPlaying: Boolean
        get() = prepared && player.isPlaying

    /** Where a seek goes until it completes, as MediaPlayer reports it while seeking. */
    private var seekTarget = -1

    val songProgressMillis: Int
        get() = if (!prepared) -1 else if (seekTarget >= 0) seekTarget else player.currentPosition

    val songDurationMillis: Int
        get() = if (prepared) player.duration else -1

    val audioSessionId: Int
        get() = player.audioSessionId

    var repeatMode = REPEAT_MODE_NONE
        private set

    var shuffleMode = SHUFFLE_MODE_NONE
        private set

    inner class MusicBinder : Binder() {
        val service: MusicService
            get() = this@MusicService
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        ContextCompat.registerReceiver(this, screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun openQueue(songs: List<Song>, startPosition: Int, startPlaying: Boolean) {
        queue.clear()
        queue.addAll(songs)
        playSongAt(startPosition, startPlaying)
    }

    fun playSongAt(newPosition: Int, startPlaying: Boolean = true) {
        // Out-of-range positions, including any position on an empty queue, are ignored.
        if (newPosition !in queue.indices) return
        position = newPosition
        // reset returns the player to idle so a new data source can be set; prepare blocks until
        // the file is ready.
        player.reset()
        player.setDataSource(currentSong.data)
        player.prepare()
        prepared = true
        if (startPlaying) play() else notifyChange(META_CHANGED)
    }

    fun play() {
        // After stop or before any song, this prepares and plays the current song, or the first
        // one if none was chosen, from its start.
        if (!prepared) return playSongAt(maxOf(position, 0))
        player.start()
        notifyChange(META_CHANGED)
        playStateChanged()
    }

    fun pause() {
        if (isPlaying) {
            player.pause()
            playStateChanged()
        }
    }

    /** Stops playing; the song stays current, from its start. */
    fun stop() {
        if (!prepared) return
        player.stop()
        // A stopped MediaPlayer must be prepared again, and clearing prepared makes play do that.
        prepared = false
        playStateChanged()
    }

    fun seek(millis: Int) {
        if (!prepared) return
        seekTarget = millis
        player.seekTo(millis)
    }

    /** Plays the next song: another one at random while shuffling, the first after the last. */
    fun playNextSong() = playSongAt(nextPosition())

    /**
     * Wraps from the first song to the last: position 0 in a queue of 3 goes to 2.
     */
    fun back() = playSongAt(if (position > 0) position - 1 else queue.size - 1)

    private fun nextPosition(): Int = when {
        // Shuffle picks any other index at random, so position 1 of 3 picks 0 or 2. Otherwise it
        // takes the next index, wrapping to 0 after the last.
        shuffleMode == SHUFFLE_MODE_SHUFFLE && queue.size > 1 -> (queue.indices - position).random()
        position < queue.size - 1 -> position + 1
        else -> 0
    }

    /** Repeat goes from none to the whole queue to this song and back to none. */
    fun cycleRepeatMode() {
        repeatMode = (repeatMode + 1) % 3
    }

    fun toggleShuffleMode() {
        shuffleMode = if (shuffleMode == SHUFFLE_MODE_NONE) SHUFFLE_MODE_SHUFFLE else SHUFFLE_MODE_NONE
    }

    override fun onCompletion(mp: MediaPlayer) {
        when {
            // Repeat-this replays the same index, and repeat-all, shuffle or a song left in the
            // queue moves on. At the end of the queue with no repeat, only the play state is
            // announced.
            repeatMode == REPEAT_MODE_THIS -> playSongAt(position)
            repeatMode == REPEAT_MODE_ALL || shuffleMode == SHUFFLE_MODE_SHUFFLE || position < queue.size - 1 -> playNextSong()
            else -> playStateChanged()
        }
    }

    /** TaskRunnable type 11 refreshes the state and sends [PLAY_STATE_CHANGED]. */
    private fun playStateChanged() {
        handler.post(TaskRunnable(this, handler))
    }

    /** Keeps the service in the foreground, with its notification, only while it plays. */
    fun refreshState() {
        if (isPlaying) {
            // The notification is rebuilt each time, so it shows the current title and artist.
            startForeground(NOTIFICATION_ID, notification())
        } else {
            // STOP_FOREGROUND_DETACH leaves the notification showing after the service leaves the
            // foreground.
            ViewHelper.stopServiceForeground(this, STOP_FOREGROUND_DETACH)
        }
    }

    fun notifyChange(what: String) {
        // setPackage limits the broadcast to this app's receivers.
        sendBroadcast(Intent(what).setPackage(packageName))
    }

    private fun notification(): Notification {
        // From Android O a notification needs a channel; creating an existing channel again does
        // nothing.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(this)
        }
        return builder.setSmallIcon(R.drawable.default_avatar)
            .setContentTitle(currentSong.title)
            .setContentText(currentSong.artistName)
            .build()
    }

    override fun onDestroy() {
        unregisterReceiver(screenOffReceiver)
        player.release()
        super.onDestroy()
    }

    companion object {
        const val PLAY_STATE_CHANGED = "pelvotra.musicplayer.hdvoice.playstatechanged"
        const val META_CHANGED = "pelvotra.musicplayer.hdvoice.metachanged"
        const val REPEAT_MODE_NONE = 0
        const val REPEAT_MODE_ALL = 1
        const val REPEAT_MODE_THIS = 2
        const val SHUFFLE_MODE_NONE = 0
        const val SHUFFLE_MODE_SHUFFLE = 1
        private const val CHANNEL_ID = "playing_notification"
        private const val NOTIFICATION_ID = 1
    }
}
