/*
 * Gives the Flat controls their own layout and hooks the title and artist to
 * FlatControlsClickListener cases 0 and 1. It exposes the inherited colours and redraws under the
 * names the Flat screen calls.
 */
package pelvotra.musicplayer.hdvoice.fragments.player.flat

import android.os.Bundle
import android.view.View
import app.player.ads.FlatControlsClickListener
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.AbsPlaybackControlsFragment

/**
 * The Flat screen's playback controls: song lines on coloured labels and a seek bar; the title
 * opens the album, the artist the artist.
 */
class FlatPlaybackControlsFragment : AbsPlaybackControlsFragment(R.layout.fragment_flat_player_playback_controls) {

    /**
     * Both properties store nothing themselves: they read and write lastPlaybackControlsColor and
     * lastDisabledPlaybackControlsColor.
     */
    var controlsColor: Int by this::lastPlaybackControlsColor

    var disabledControlsColor: Int by this::lastDisabledPlaybackControlsColor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.title.setOnClickListener(FlatControlsClickListener(this, 0))
        binding!!.text.setOnClickListener(FlatControlsClickListener(this, 1))
    }

    fun updateControlsColor() = updatePrevNextColor()

    /**
     * One call covers both toggle buttons.
     */
    fun updateButtonsColor() {
        updateRepeatState()
        updateShuffleState()
    }
}
