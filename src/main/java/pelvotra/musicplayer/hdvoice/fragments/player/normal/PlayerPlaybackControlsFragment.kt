/*
 * Serves as the controls fragment that several screens embed, wiring title, artist and play/pause
 * to PlayerControlsClickListener cases 0 to 2. Its whenCreated helper lets a parent screen reach
 * the controls' binding each time their views are made, without holding a reference to the child.
 */
package pelvotra.musicplayer.hdvoice.fragments.player.normal

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.ads.PlayerControlsClickListener
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.AbsPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.fragments.player.PlaybackControlsBinding

/** The Normal screen's playback controls (also the Blur, Gradient and lyrics screens'). */
class PlayerPlaybackControlsFragment : AbsPlaybackControlsFragment(R.layout.fragment_player_playback_controls) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.title.setOnClickListener(PlayerControlsClickListener(this, 0))
        binding!!.text.setOnClickListener(PlayerControlsClickListener(this, 1))
        binding!!.playPauseButton.setOnClickListener(PlayerControlsClickListener(this, 2))
    }

    companion object {
        /** Hands [screen]'s controls to [wire] each time their views are made; call it once, from onCreate. */
        fun whenCreated(screen: Fragment, wire: (PlaybackControlsBinding) -> Unit) =
            screen.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                // The false flag limits this to the screen's direct children. It fires on every
                // view creation, so wire runs again after a view is rebuilt, and a second
                // registration would wire twice.
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    if (f is PlayerPlaybackControlsFragment) wire(f.binding!!)
                }
            }, false)
    }
}
