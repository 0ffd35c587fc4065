/*
 * Wires the Fit screen's title, artist and play/pause to one PlaybackClickListener class, told
 * apart by cases 0 to 2. It also renames inherited colour properties and update methods for the
 * screen.
 */
package pelvotra.musicplayer.hdvoice.fragments.player.fit

import android.os.Bundle
import android.view.View
import app.player.ui.PlaybackClickListener
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.AbsPlaybackControlsFragment

/**
 * The Fit screen's playback controls: the title opens the album, the artist the artist, and
 * play/pause toggles with click feedback.
 */
class FitPlaybackControlsFragment : AbsPlaybackControlsFragment(R.layout.fragment_player_playback_controls) {

    /**
     * primaryColor and secondaryColor read and write the base class's lastPlaybackControlsColor
     * and lastDisabledPlaybackControlsColor.
     */
    var primaryColor: Int by this::lastPlaybackControlsColor

    var secondaryColor: Int by this::lastDisabledPlaybackControlsColor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.title.setOnClickListener(PlaybackClickListener(this, 0))
        binding!!.text.setOnClickListener(PlaybackClickListener(this, 1))
        binding!!.playPauseButton.setOnClickListener(PlaybackClickListener(this, 2))
    }

    fun updateRepeatButton() = updateRepeatState()

    fun updateShuffleButton() = updateShuffleState()

    /**
     * Only calls updatePrevNextColor; nothing favourite-specific is redrawn here.
     */
    fun updateFavoriteButton() = updatePrevNextColor()
}
