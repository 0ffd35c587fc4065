/*
 * Wires the Simple screen's controls to PlaybackClickListener cases 0 to 3 and exposes the
 * inherited colours and redraws under the screen's names.
 */
package pelvotra.musicplayer.hdvoice.fragments.player.simple

import android.os.Bundle
import android.view.View
import app.ads3.PlaybackClickListener
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.AbsPlaybackControlsFragment

/**
 * The Simple screen's playback controls: the title and artist open the playback menu, the song
 * info the equalizer.
 */
class SimplePlaybackControlsFragment : AbsPlaybackControlsFragment(R.layout.fragment_player_playback_controls) {

    var activeColor: Int by this::lastPlaybackControlsColor

    var inactiveColor: Int by this::lastDisabledPlaybackControlsColor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The case numbers follow view order here: title 0, song info 1, artist 2, play/pause 3. A
        // new case must match the listener's numbering.
        binding!!.title.setOnClickListener(PlaybackClickListener(this, 0))
        binding!!.songInfo.setOnClickListener(PlaybackClickListener(this, 1))
        binding!!.text.setOnClickListener(PlaybackClickListener(this, 2))
        binding!!.playPauseButton.setOnClickListener(PlaybackClickListener(this, 3))
    }

    /**
     * Each forwards to one inherited method: updateControls to repeat, updateLabels to shuffle,
     * updateIcons to the previous/next colour.
     */
    fun updateControls() = updateRepeatState()

    fun updateLabels() = updateShuffleState()

    fun updateIcons() = updatePrevNextColor()
}
