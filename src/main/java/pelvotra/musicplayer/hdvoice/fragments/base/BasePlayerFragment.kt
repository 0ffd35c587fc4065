/*
 * Gives BaseFragment another name, with updateCurrentSongState as an alias of refreshSongState.
 */
package pelvotra.musicplayer.hdvoice.fragments.base

/** [BaseFragment] under the name some screens extend. */
abstract class BasePlayerFragment(layout: Int) : BaseFragment(layout) {
    companion object {
        @JvmStatic
        fun updateCurrentSongState(fragment: BaseFragment) = BaseFragment.refreshSongState(fragment)
    }
}
