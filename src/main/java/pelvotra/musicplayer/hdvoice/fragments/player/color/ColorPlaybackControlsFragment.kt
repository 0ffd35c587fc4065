package pelvotra.musicplayer.hdvoice.fragments.player.color

import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.AbsPlaybackControlsFragment

/** The Color screen's playback controls; the screen recolours them from the cover. */
class ColorPlaybackControlsFragment : AbsPlaybackControlsFragment(R.layout.fragment_player_playback_controls)
