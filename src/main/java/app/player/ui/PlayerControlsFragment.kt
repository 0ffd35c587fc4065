/*
 * Hosts a player screen made of a toolbar, a playback-controls fragment and an album-cover
 * fragment, and recolors the controls and toolbar from a palette color. onViewCreated binds the
 * views, stores the controls fragment, gives the cover fragment a reference back to this one, and
 * wires the toolbar menu, navigation and colors. Service connection, meta changes and a change to
 * the current song each call BaseFragment2.updateColors. applyPalette takes the control colors
 * from the window background and the FAB tint from the chosen color, then refreshes the controls'
 * toggle buttons. The binding exists only between onViewCreated and onDestroyView.
 */
package app.player.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import app.ui.binding.ScrollContentBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment2
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.fragments.player.fit.FitPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song
import pelvotra.musicplayer.hdvoice.util.DeviceUtils
import tint.TintUtils
import app.util.ui.ViewHelper
import app.util.ui.ViewUtil
import androidx.viewbinding.ViewBindings

class PlayerControlsFragment : BaseFragment2(R.layout.fragment_player_controls) {
    private var binding: ScrollContentBinding? = null
    /**
     * Assigned in onViewCreated; applyPalette reads it, so reaching applyPalette earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playbackControlsFragment: FitPlaybackControlsFragment

    override fun onServiceConnected() {
        BaseFragment2.updateColors(this)
    }

    override fun onPlayingMetaChanged() {
        BaseFragment2.updateColors(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bind the required views; a missing one fails with its resource name
        var missingId = R.id.container
        // Each level stores the next ID in missingId before checking it, so leaving the nesting
        // early leaves missingId at the first absent view; the container check relies on the
        // initial value.
        if ((ViewBindings.findChildViewById(view, R.id.container) as FragmentContainerView?) != null) {
            missingId = R.id.playbackControlsFragment
            if ((ViewBindings.findChildViewById(view, R.id.playbackControlsFragment) as FragmentContainerView?) != null) {
                if ((ViewBindings.findChildViewById(view, R.id.playerAlbumCoverFragment) as FragmentContainerView?) != null) {
                    val toolbar = ViewBindings.findChildViewById(view, R.id.playerToolbar) as MaterialToolbar?
                    if (toolbar != null) {
                        // The cast requires the layout root to be a FrameLayout, otherwise it
                        // throws ClassCastException.
                        binding = ScrollContentBinding(4, view as FrameLayout, toolbar)

                        // Get fragment references
                        playbackControlsFragment = ContextExtensions.findFragmentById(this, R.id.playbackControlsFragment) as FitPlaybackControlsFragment

                        val playerAlbumCoverFragment = ContextExtensions.findFragmentById(this, R.id.playerAlbumCoverFragment) as PlayerAlbumCoverFragment
                        playerAlbumCoverFragment.controlsFragment = this

                        // Setup toolbar menu
                        (binding!!.contentView as MaterialToolbar).apply {
                            inflateMenu(R.menu.menu_player)
                            setNavigationOnClickListener { requireActivity().onBackPressed() }
                            setOnMenuItemClickListener(this@PlayerControlsFragment)
                            ViewUtil.colorizeToolbar(this, ContextExtensions.themeColor(this@PlayerControlsFragment), requireActivity())
                        }
                        // getToolbar reads binding, so this call must follow the assignment above.
                        ContextExtensions.setupToolbar(getToolbar())
                        return
                    }
                    missingId = R.id.playerToolbar
                } else {
                    missingId = R.id.playerAlbumCoverFragment
                }
            }
        }
        // Reached only when a required view is absent, since the success path returns early above.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getToolbar and applyPalette hit binding!! and throw NullPointerException.
        binding = null
    }

    /**
     * Stays 0 until applyPalette first runs.
     */
    private var currentColor = 0

    override fun getCurrentColor() = currentColor

    override fun getToolbarColor() = ContextExtensions.themeColor(this)

    override fun getToolbar(): Toolbar = binding!!.contentView as MaterialToolbar

    override fun onSongChanged(song: Song) {
        super.onSongChanged(song)
        // Recolors only when the changed song has the same id as the current song.
        if (song.id == PlaybackHelper.getCurrentSong().id) {
            BaseFragment2.updateColors(this)
        }
    }

    override fun applyPalette(color: PaletteColor) {
        // Pick the control colors by the luminance of the window background
        val base = ContextExtensions.resolveAttrColor(
            android.R.attr.colorBackground,
            0,
            playbackControlsFragment,
        )
        // Weighted luminance of the background; the test 1 - brightness/255 < 0.4 holds when
        // brightness is above 153. White (255,255,255) gives 255, so it counts as light; black
        // gives 0 and 1.0, so it counts as dark.
        val brightness = Color.red(base) * 0.299 +
                Color.green(base) * 0.587 +
                Color.blue(base) * 0.114
        val isLightBackground = (1.0 - brightness / 255.0) < 0.4

        // Light backgrounds take the active and inactive icon colors with the flag true, and dark
        // ones take the primary and secondary text colors with the flag false.
        if (isLightBackground) {
            playbackControlsFragment.secondaryColor = ViewHelper.getIconColorInactive(playbackControlsFragment.requireContext(), true)
            playbackControlsFragment.primaryColor = ViewHelper.getIconColorActive(playbackControlsFragment.requireContext(), true)
        } else {
            playbackControlsFragment.secondaryColor = ViewHelper.getTextColorSecondary(playbackControlsFragment.activity, false)
            playbackControlsFragment.primaryColor = ViewHelper.getTextColorPrimary(playbackControlsFragment.activity, false)
        }

        val colorVal = if (DeviceUtils.shouldUsePaletteColor()) {
            color.value
        } else {
            // ORing 0xFF shl 24 forces full opacity, so an accent of 0x00336699 becomes
            // 0xFF336699.
            0xFF shl 24 or ContextExtensions.accentColor(playbackControlsFragment)
        }

        playbackControlsFragment.colorHolder?.setColor(colorVal)

        val fabColor = playbackControlsFragment.controlsBinding!!.let {
            // Applies the same luminance threshold to the chosen color to pick a contrasting
            // secondary text color for the FAB; colorVal 0xFFFFFFFF gives 255 and isLightColor
            // true.
            val colorBrightness = (0.299 * Color.red(colorVal)
                    + 0.587 * Color.green(colorVal)
                    + 0.114 * Color.blue(colorVal))
            val isLightColor = (1.0 - colorBrightness / 255.0) < 0.4
            ViewHelper.getTextColorSecondary(playbackControlsFragment.context, isLightColor)
        }

        // Tints the FAB twice: first with fabColor and the flag false, then with colorVal and the
        // flag true.
        TintUtils.tint(playbackControlsFragment.controlsBinding!!.fab as FloatingActionButton, fabColor, false)
        TintUtils.tint(playbackControlsFragment.controlsBinding!!.fab as FloatingActionButton, colorVal, true)

        playbackControlsFragment.updateRepeatButton()
        playbackControlsFragment.updateShuffleButton()
        playbackControlsFragment.updateFavoriteButton()

        // Stores color.value even when colorVal came from the accent, so getCurrentColor reports
        // the palette color.
        currentColor = color.value
        colorHelper.updateColor(color.value)

        ViewUtil.colorizeToolbar(
            binding!!.contentView as MaterialToolbar,
            ContextExtensions.themeColor(this),
            requireActivity()
        )
    }
}
