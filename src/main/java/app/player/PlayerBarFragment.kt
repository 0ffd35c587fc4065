/*
 * Shows the player bar, with a toolbar, the current song's title, its artist and an optional
 * song-info line, and hosts a controls fragment and an album cover fragment. onViewCreated checks
 * for the required views, builds the binding, wires the toolbar and click listeners and locates
 * both children. Song changes and service connection then refresh the player state and the text.
 * applyColor stores the palette colour and tints the controls fragment. The binding exists only
 * between onViewCreated and onDestroyView, so members that read it must run inside that window.
 */
package app.player

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.ui.binding.LibraryListBinding
import app.util.ui.ViewHelper
import app.util.ui.ViewUtil
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment2
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.fragments.player.peek.PeekPlayerControlFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.util.DeviceUtils
import theme.DarkModeChecker

class PlayerBarFragment : BaseFragment2(R.layout.fragment_player_bar) {
    /**
     * Set only after every required view is found in onViewCreated and cleared in onDestroyView;
     * every member that reads it asserts it with !!.
     */
    var binding: LibraryListBinding? = null
    /**
     * Assigned in onViewCreated; calling applyColor earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controlsFragment: PeekPlayerControlFragment

    /**
     * Main colour of the last applied palette, 0 until applyColor runs; getCurrentColor returns
     * it.
     */
    var color: Int = 0

    override fun getCurrentColor(): Int {
        return color
    }

    override fun getThemeColor(): Int {
        return ContextExtensions.themeColor(this)
    }

    override fun getToolbar(): Toolbar {
        // The toolbar is stored in the binding under sidebar.
        return binding!!.sidebar as MaterialToolbar
    }

    /**
     * The title goes to the title view and the artist name to list; the extra info line is filled
     * and shown only when song info is enabled, and hidden otherwise.
     */
    fun updateSongInfo() {
        val song = PlaybackHelper.getCurrentSong()

        (binding!!.title as MaterialTextView).text = song.title
        (binding!!.list as MaterialTextView).text = song.artistName

        if (DeviceUtils.isSongInfoEnabled()) {
            (binding!!.editModeButtons as MaterialTextView).text = ContextExtensions.getSongInfo(song)
            ContextExtensions.show(binding!!.editModeButtons as MaterialTextView)
        } else {
            ContextExtensions.hide(binding!!.editModeButtons as MaterialTextView)
        }
    }

    override fun applyColor(color: PaletteColor) {
        this.color = color.mainColor
        // The listener receives the raw main colour, not the accent chosen below.
        colorListener().updateColor(color.mainColor)

        // The accent is the palette colour only when palette colours are enabled; otherwise it is
        // the controls fragment's theme accent, whatever the palette.
        val accent: Int = if (DeviceUtils.usePaletteColor()) {
            color.mainColor
        } else {
            ContextExtensions.accentColor(controlsFragment)
        }

        (controlsFragment.binding!!.skip as AppCompatSeekBar).apply {
            thumbTintList = ColorStateList.valueOf(accent)
            progressTintList = ColorStateList.valueOf(accent)
            progressBackgroundTintList = ColorStateList.valueOf(accent)
        }

        controlsFragment.colorHolder?.setTintColor(accent)
        (controlsFragment.binding!!.mute as AppCompatImageButton).setColorFilter(accent, PorterDuff.Mode.SRC_IN)
        (controlsFragment.binding!!.rest as AppCompatImageButton).setColorFilter(accent, PorterDuff.Mode.SRC_IN)
        (controlsFragment.binding!!.resume as AppCompatImageButton).setColorFilter(accent, PorterDuff.Mode.SRC_IN)

        val context = controlsFragment.requireContext()
        // A light theme takes the inactive and active icon colours and a dark theme takes the
        // secondary and primary text colours; both are set before updateControlColors and
        // updateStateColors run.
        if (!DarkModeChecker.isDarkMode(context)) {
            controlsFragment.inactiveColor = ViewHelper.getIconColorInactive(controlsFragment.requireContext(), true)
            controlsFragment.activeColor = ViewHelper.getIconColorActive(controlsFragment.requireContext(), true)
        } else {
            controlsFragment.inactiveColor = ViewHelper.getTextColorSecondary(controlsFragment.requireContext(), false)
            controlsFragment.activeColor = ViewHelper.getTextColorPrimary(controlsFragment.requireContext(), false)
        }

        controlsFragment.updateControlColors()
        controlsFragment.updateStateColors()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held after the view
        // is gone.
        binding = null
    }

    /**
     * A song change and a service connection run the same two steps: the player state first, then
     * the text.
     */
    override fun onPlayingMetaChanged() {
        BaseFragment2.refreshPlayerState(this)
        updateSongInfo()
    }

    override fun onServiceConnected() {
        BaseFragment2.refreshPlayerState(this)
        updateSongInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Id of the first required view that could not be found
        var missingId = R.id.player_control_fragment
        // Each failed lookup leaves the block early, and missingId names that view. For example,
        // if R.id.toolbar is absent, missingId is R.id.toolbar and the throw below reports its
        // resource name. The two container lookups only check presence; their results are not
        // kept.
        run {
            val id = R.id.player_control_fragment
            ViewBindings.findChildViewById(view, id) as FragmentContainerView?
                ?: return@run

            val id2 = R.id.fragment_container
            missingId = id2
            ViewBindings.findChildViewById(view, id2) as FragmentContainerView?
                ?: return@run

            val id3 = R.id.toolbar
            missingId = id3
            val toolbar = ViewBindings.findChildViewById(view, id3) as MaterialToolbar?
                ?: return@run

            val id4 = R.id.save
            missingId = id4
            val results = ViewBindings.findChildViewById(view, id4) as MaterialTextView?
                ?: return@run

            val id5 = R.id.game
            missingId = id5
            val first = ViewBindings.findChildViewById(view, id5) as MaterialTextView?
                ?: return@run

            val id6 = R.id.title
            missingId = id6
            val second = ViewBindings.findChildViewById(view, id6) as MaterialTextView?
                ?: return@run

            // Built only after every lookup succeeded. For example, list holds the view found at
            // R.id.game and editModeButtons the one at R.id.save.
            binding = LibraryListBinding(
                view as ConstraintLayout,
                toolbar,
                results,
                first,
                second,
                4
            )

            // Menu item clicks go to this fragment, and the navigation icon goes back through
            // PlayerClickListener with type 2.
            toolbar.inflateMenu(R.menu.menu_player)
            toolbar.setNavigationOnClickListener(PlayerClickListener(this@PlayerBarFragment, 2))
            toolbar.setOnMenuItemClickListener(this@PlayerBarFragment)
            ViewUtil.colorizeToolbar(
                toolbar,
                ContextExtensions.themeColor(this@PlayerBarFragment),
                requireActivity()
            )
            // Both children are found by container id. Each cast fails if its fragment is missing,
            // and the album cover fragment reports back to this fragment through its callback.
            controlsFragment =
                ContextExtensions.findChildFragment(this@PlayerBarFragment, R.id.player_control_fragment) as PeekPlayerControlFragment
            (ContextExtensions.findChildFragment(
                this@PlayerBarFragment,
                R.id.fragment_container
            ) as PlayerAlbumCoverFragment?)!!.callback = this@PlayerBarFragment
            (binding!!.title as MaterialTextView).isSelected = true
            (binding!!.title as MaterialTextView).setOnClickListener(PlayerClickListener(this@PlayerBarFragment, 0))
            (binding!!.list as MaterialTextView).setOnClickListener(PlayerClickListener(this@PlayerBarFragment, 1))
            ContextExtensions.setupRoot(binding!!.root as ConstraintLayout)
            // Returning here means the throw below runs only after a failed lookup.
            return
        }
        // getResourceName turns the missing id into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
