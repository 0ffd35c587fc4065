package pelvotra.musicplayer.hdvoice.fragments.player.normal

import android.os.Bundle
import android.view.View
import app.ui.ads.PlayerControlsClickListener
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.AbsPlaybackControlsFragment

/** The Normal screen's playback controls (also the Blur, Gradient and Equalizer screens'). */
class PlayerPlaybackControlsFragment : AbsPlaybackControlsFragment(R.layout.fragment_player_playback_controls) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.title.setOnClickListener(PlayerControlsClickListener(this, 0))
        binding!!.text.setOnClickListener(PlayerControlsClickListener(this, 1))
        binding!!.playPauseButton.setOnClickListener(PlayerControlsClickListener(this, 2))
    }
}
