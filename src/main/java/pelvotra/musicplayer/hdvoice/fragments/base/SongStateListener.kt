/*
 * Implemented by child fragments that BaseFragment.refreshSongState calls when playback changes.
 */
package pelvotra.musicplayer.hdvoice.fragments.base

/** A part of a now-playing screen that shows the current song; the screen refreshes it. */
interface SongStateListener {
    fun onSongStateChanged()
}
