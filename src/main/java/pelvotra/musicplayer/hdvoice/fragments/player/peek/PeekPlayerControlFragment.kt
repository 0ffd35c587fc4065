/*
 * Uses the Peek control layout and renames the inherited colour fields and two update methods:
 * updateControlColors redraws repeat only, and updateStateColors redraws shuffle only.
 */
package pelvotra.musicplayer.hdvoice.fragments.player.peek

import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.AbsPlaybackControlsFragment

/** The playback controls of the Peek and Classic screens, without song lines: the screens show them. */
class PeekPlayerControlFragment : AbsPlaybackControlsFragment(R.layout.fragment_peek_control_player) {

    var activeColor: Int by this::lastPlaybackControlsColor

    var inactiveColor: Int by this::lastDisabledPlaybackControlsColor

    fun updateControlColors() = updateRepeatState()

    fun updateStateColors() = updateShuffleState()
}
