/*
 * Lets the lock screen set the inherited enabled and disabled control colours under its own names,
 * then redraw the repeat and shuffle buttons with one call.
 */
package pelvotra.musicplayer.hdvoice.fragments.player.lockscreen

import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.AbsPlaybackControlsFragment

/** The playback controls of the lock screen, coloured from the cover by the lock screen's ArtworkTarget. */
class LockScreenControlsFragment : AbsPlaybackControlsFragment(R.layout.fragment_player_playback_controls) {
    var controlColor: Int by this::lastPlaybackControlsColor
    var disabledControlColor: Int by this::lastDisabledPlaybackControlsColor

    fun updateRepeatShuffleColor() {
        updateRepeatState()
        updateShuffleState()
    }
}
