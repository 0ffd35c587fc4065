/*
 * Gives now-playing screens their shared playback, menu and colour handling. While the screen is
 * started, a receiver hears the music service's broadcasts. A meta change runs
 * onPlayingMetaChanged and then onSongChanged with the current song; a play-state change tells
 * child fragments that implement SongStateListener to refresh. Colours pass through chains of
 * overridable methods that end in applyPalette or in the PlayerColorViewModel shared at activity
 * scope, and toolbar menu clicks go to BaseFragmentHelper.
 */
package pelvotra.musicplayer.hdvoice.fragments.base

import pelvotra.musicplayer.hdvoice.fragments.appViewModelFactory
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.toolbarIconColor
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song
import pelvotra.musicplayer.hdvoice.service.MusicService

/**
 * The now-playing screen, also known as BaseFragment2 and BasePlayerFragment: it hears the playback
 * service, handles its toolbar menu, takes the colours of its cover and reports its colour to the
 * main screen.
 */
abstract class BaseFragment(layout: Int) : Fragment(layout), Toolbar.OnMenuItemClickListener,
    PlayerAlbumCoverFragment.Callbacks {

    /**
     * Looked up on every access with the activity as owner, so all fragments of the activity get
     * the same instance and the main screen sees what this screen reports.
     */
    val viewModel: PlayerColorViewModel
        get() = ViewModelProvider(requireActivity(), appViewModelFactory)[PlayerColorViewModel::class.java]

    /**
     * colorTarget, colorHelper and the functions below all return this same viewModel.
     */
    val colorTarget: PlayerColorViewModel get() = viewModel

    val colorHelper: PlayerColorViewModel get() = viewModel

    fun colorListener(): PlayerColorViewModel = viewModel

    fun colorHost(): PlayerColorViewModel = viewModel

    fun getColorUpdater(): PlayerColorViewModel = viewModel

    /**
     * Registered in onStart and removed in onStop, so broadcasts reach the screen only while it is
     * started.
     */
    private val serviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The filter holds only META_CHANGED and PLAY_STATE_CHANGED, so the else branch is the
            // play-state change.
            if (intent.action == MusicService.META_CHANGED) onPlayingMetaChanged() else refreshSongState(this@BaseFragment)
        }
    }

    override fun onStart() {
        super.onStart()
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within the app.
        val filter = IntentFilter(MusicService.META_CHANGED).apply { addAction(MusicService.PLAY_STATE_CHANGED) }
        ContextCompat.registerReceiver(requireContext(), serviceReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // A service bound before the screen started sends no new broadcast, so the screen catches
        // up with the current song at once.
        if (PlaybackHelper.musicService != null) onServiceConnected()
    }

    override fun onStop() {
        requireContext().unregisterReceiver(serviceReceiver)
        super.onStop()
    }

    open fun onServiceConnected() = onPlayingMetaChanged()

    open fun onPlayingMetaChanged() = onSongChanged(PlaybackHelper.currentSong)

    open fun onSongChanged(song: Song) {}

    /**
     * Both toolbar getters search the view for playerToolbar, so they need the view to exist.
     */
    open fun playerToolbar(): Toolbar = getToolbar()

    open fun getToolbar(): Toolbar = requireView().findViewById(R.id.playerToolbar)

    /**
     * The Boolean from onMenuItemSelected says whether the item was handled; ids it does not know
     * give false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean =
        BaseFragmentHelper.onMenuItemSelected(requireActivity(), item.itemId)

    /** The colour callback: each name hands on to the next, so a screen overrides one of them. */
    override fun onColorChanged(color: PaletteColor) = onPaletteColorChanged(color)

    open fun onPaletteColorChanged(color: PaletteColor) = applyColor(color)

    open fun applyColor(color: PaletteColor) = applyPalette(color)

    open fun applyPalette(palette: PaletteColor) {}

    /** The screen's colour, by default the one last reported. */
    open val paletteColor: Int get() = getBackgroundColor()

    /**
     * Each colour getter hands on to the next, so overriding one changes every getter above it in
     * the chain.
     */
    open fun getBackgroundColor(): Int = currentThemeColor()

    open fun currentThemeColor(): Int = getCurrentColor()

    open fun getCurrentColor(): Int = getAccentColor()

    /**
     * The view model's last colour, or 0 until one has been posted.
     */
    open fun getAccentColor(): Int = viewModel.paletteColor.value ?: 0

    /**
     * The navigation bar colour defaults to the screen colour.
     */
    open val navigationColor: Int get() = paletteColor

    /** The colour of the toolbar icons. */
    open fun getThemeColor(): Int = getToolbarColor()

    open fun getToolbarColor(): Int = getTextColor()

    /**
     * The icon colour chain ends here, in toolbarIconColor for this fragment.
     */
    open fun getTextColor(): Int = toolbarIconColor(this)

    companion object {
        /** Shows the current song in the screen's cover and controls. */
        @JvmStatic
        fun refreshSongState(fragment: BaseFragment) {
            // Only direct children that implement SongStateListener are told; other and deeper
            // children are skipped.
            fragment.childFragmentManager.fragments.forEach { (it as? SongStateListener)?.onSongStateChanged() }
        }

        // An alias of refreshSongState.
        @JvmStatic
        fun updateSongState(fragment: BaseFragment) = refreshSongState(fragment)
    }
}
