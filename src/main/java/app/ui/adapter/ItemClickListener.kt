/*
 * Handles row clicks for two kinds of data. Kind 0 treats data as a ContributorAdapter and opens
 * the contributor's link. Any other kind treats data as a list of songs and plays the song at the
 * position.
 */
package app.ui.adapter

import android.view.View
import pelvotra.musicplayer.hdvoice.extensions.openUrl
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song

class ItemClickListener(
    private val data: Any,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = data as ContributorAdapter
                v?.context?.openUrl(adapter.contributors[position].link)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val songs = data as List<Song>
                // Clicks on the row are turned off, and RestoreClickable is posted to run after
                // 500 ms, so fast repeat taps do not start the same song again.
                v!!.isClickable = false
                v.postDelayed(RestoreClickable(v, 5), 500)
                PlaybackHelper.playSong(songs[position])
                // Playback resumes only when playSong did not leave the player playing.
                if (!PlaybackHelper.isPlaying())
                    PlaybackHelper.resumePlaying()
            }
        }
    }

}
