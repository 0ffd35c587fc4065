/*
 * Gives BaseFragment a second name with three static aliases, refreshUi, refreshPlayerState and
 * updateColors, each of which only calls BaseFragment.refreshSongState.
 */
package pelvotra.musicplayer.hdvoice.fragments.base

/** [BaseFragment] under the name some screens extend. */
abstract class BaseFragment2(layout: Int) : BaseFragment(layout) {
    companion object {
        @JvmStatic
        fun refreshUi(fragment: BaseFragment) = BaseFragment.refreshSongState(fragment)

        @JvmStatic
        fun refreshPlayerState(fragment: BaseFragment) = BaseFragment.refreshSongState(fragment)

        @JvmStatic
        fun updateColors(fragment: BaseFragment) = BaseFragment.refreshSongState(fragment)
    }
}
