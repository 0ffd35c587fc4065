/*
 * Reacts to a broadcast by opening the lock screen, but only while playback is running; when
 * nothing plays, the broadcast is ignored.
 */
package pelvotra.musicplayer.hdvoice.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import pelvotra.musicplayer.hdvoice.activities.LockScreenActivity
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

/** Opens activities.LockScreenActivity when the screen turns off during playback; MusicService registers it. */
class ScreenOffReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (PlaybackHelper.isPlaying()) {
            // NEW_TASK is needed because the receiver's context is not an activity.
            context.startActivity(
                Intent(context, LockScreenActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
