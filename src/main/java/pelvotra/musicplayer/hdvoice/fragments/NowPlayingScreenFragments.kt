/*
 * Maps each now-playing style to a new instance of the fragment that draws it, with several styles
 * sharing one fragment.
 */
package pelvotra.musicplayer.hdvoice.fragments

import androidx.fragment.app.Fragment
import app.ads.AdSheetFragment
import app.ads2.BlurPlayerAdFragment
import app.ads4.MaterialPlayerFragment
import app.player.PlayerBarFragment
import app.player.ads.FlatPlayerFragment
import app.player.ui.PlayerControlsFragment
import app.ui.ads.AdFragment
import pelvotra.musicplayer.hdvoice.fragments.player.gradient.GradientFragment
import app.ads.dialog.PlayerAdFragment as ColorPlayerFragment
import app.ads3.PlayerAdFragment as SimplePlayerFragment

/**
 * The now-playing screen of this setting. The Simple screen, which the setting has no value of
 * its own for, is Tiny; Card and Full show the Normal screen.
 */
fun NowPlayingScreen.playerFragment(): Fragment = when (this) {
    // The when is exhaustive over the enum, so a new constant does not compile until it is mapped
    // here.
    NowPlayingScreen.Color -> ColorPlayerFragment()
    NowPlayingScreen.Tiny -> SimplePlayerFragment()
    NowPlayingScreen.Material -> MaterialPlayerFragment()
    NowPlayingScreen.Flat -> FlatPlayerFragment()
    NowPlayingScreen.Fit -> PlayerControlsFragment()
    NowPlayingScreen.Peek -> PlayerBarFragment()
    NowPlayingScreen.Classic -> AdSheetFragment()
    NowPlayingScreen.Blur -> BlurPlayerAdFragment()
    NowPlayingScreen.Gradient -> GradientFragment()
    // Three styles share one fragment, so Card and Full look the same as Normal.
    NowPlayingScreen.Normal, NowPlayingScreen.Card, NowPlayingScreen.Full -> AdFragment()
}
