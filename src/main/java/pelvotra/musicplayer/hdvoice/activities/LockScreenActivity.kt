/*
 * Shows the current song's cover and the playback controls fragment above the lock screen. A
 * receiver for metadata and play-state broadcasts calls updateSong, which first asks the controls
 * fragment to refresh and then reloads the cover. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.cover.AudioFileModel
import com.bumptech.glide.Glide
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.base.BaseThemedActivity
import pelvotra.musicplayer.hdvoice.fragments.player.lockscreen.LockScreenControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.service.MusicService

/** The current song's cover and controls, shown over the lock screen. */
class LockScreenActivity : BaseThemedActivity() {
    var controlsFragment: LockScreenControlsFragment? = null
    private val songReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = updateSong()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setShowWhenLocked exists from API 27. Older versions get the equivalent window flag
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION") window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        setContentView(R.layout.activity_lock_screen)
        // The layout must hold a LockScreenControlsFragment under this id. Otherwise the cast
        // throws and the activity fails to start.
        controlsFragment = supportFragmentManager.findFragmentById(R.id.playbackControlsFragment) as LockScreenControlsFragment
        val filter = IntentFilter(MusicService.META_CHANGED).apply { addAction(MusicService.PLAY_STATE_CHANGED) }
        // Both actions reach one receiver, so a track change and a pause each refresh the controls
        // and the cover.
        ContextCompat.registerReceiver(this, songReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Fills the screen once at start, before any broadcast arrives.
        updateSong()
    }

    override fun onDestroy() {
        // Matches the registration in onCreate.
        unregisterReceiver(songReceiver)
        super.onDestroy()
    }

    private fun updateSong() {
        // If the fragment was not found, the safe call skips the refresh and the cover is still
        // loaded.
        controlsFragment?.onSongStateChanged()
        // Decodes the cover to a bitmap and hands it to ArtworkTarget with code 0. default_avatar
        // is used when loading fails.
        Glide.with(this).asBitmap().load(AudioFileModel(PlaybackHelper.currentSong.data))
            .error(R.drawable.default_avatar)
            .into(ArtworkTarget(this, findViewById<AppCompatImageView>(R.id.image), 0))
    }
}
