/*
 * Uses the Material controls layout, sends title and artist clicks to ControlsClickListener cases
 * 0 and 1, and renames the inherited colour fields for the Material screen.
 */
package pelvotra.musicplayer.hdvoice.fragments.player.material

import android.os.Bundle
import android.view.View
import app.ads4.ControlsClickListener
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.AbsPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.fragments.player.VolumeFragment

/**
 * The Material screen's playback controls: the title expands the player panel and the artist
 * collapses it.
 */
class MaterialControlsFragment : AbsPlaybackControlsFragment(R.layout.fragment_material_playback_controls) {

    var controlsColor: Int by this::lastPlaybackControlsColor

    var disabledControlsColor: Int by this::lastDisabledPlaybackControlsColor

    /**
     * A getter, not a copy: each read returns colorHolder as it is at that moment, null included.
     */
    val tintableFragment: VolumeFragment? get() = colorHolder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.title.setOnClickListener(ControlsClickListener(this, 0))
        binding!!.text.setOnClickListener(ControlsClickListener(this, 1))
    }
}
