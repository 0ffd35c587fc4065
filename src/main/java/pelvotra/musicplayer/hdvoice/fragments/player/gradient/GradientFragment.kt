/*
 * Builds the Gradient screen around two child fragments. The cover fragment's colours come back
 * through applyPalette, and the shared playback controls' progress slider is wired as soon as its
 * view exists. applyPalette passes the cover's background colour to the view model and paints a
 * top-to-bottom gradient from it into the screen's surface colour. A song change only asks
 * BaseFragment to refresh song state.
 */
package pelvotra.musicplayer.hdvoice.fragments.player.gradient

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import app.listeners.SliderChangeListener
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.childFragmentById
import pelvotra.musicplayer.hdvoice.extensions.surfaceColor
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment
import pelvotra.musicplayer.hdvoice.fragments.base.BaseGestureFragment
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.fragments.player.normal.PlayerPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.model.Song

/** The Gradient now-playing screen: the cover and the controls over a gradient from the cover's colour. */
class GradientFragment : BaseGestureFragment(R.layout.fragment_gradient_player) {

    /**
     * Looked up on every access, so it always finds the controls fragment that exists now; the
     * cast throws if the container holds another type.
     */
    private val controls: PlayerPlaybackControlsFragment
        get() = childFragmentById(R.id.playbackControlsFragment) as PlayerPlaybackControlsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any child view exists, so the slider's change listener
        // and gesture watch are set on the first view and again on any recreated one.
        PlayerPlaybackControlsFragment.whenCreated(this) {
            it.progressSlider.addOnChangeListener(SliderChangeListener(this, 2))
            watchGestures(it.progressSlider)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getToolbar().apply {
            inflateMenu(R.menu.menu_player)
            setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            setOnMenuItemClickListener(this@GradientFragment)
        }
        (childFragmentById(R.id.playerAlbumCoverFragment) as PlayerAlbumCoverFragment).callbacks = this
    }

    override fun onSongChanged(song: Song) = BaseFragment.refreshSongState(this)

    override fun applyPalette(palette: PaletteColor) {
        viewModel.updateColor(palette.backgroundColor)
        requireView().findViewById<View>(R.id.colorBackground).background =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(palette.backgroundColor, surfaceColor()))
    }

    /** The user dragged the progress slider to [progress] of [total] ms: the times show it. */
    fun updateProgress(progress: Int, total: Int) = controls.showProgress(progress, total)
}
