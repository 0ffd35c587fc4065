/*
 * When the reveal animation ends, paints the Color screen's root with the palette's background
 * colour. If the view is already gone, the safe calls make it do nothing.
 */
package app.ads.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import palette.PaletteColor

/** Ends the Color screen's reveal ([kind] 0): the screen keeps the revealed colour under it. */
class ColorRevealListener(
    private val fragment: PlayerAdFragment,
    private val kind: Int,
    private val color: PaletteColor
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.binding?.root?.setBackgroundColor(color.backgroundColor)
    }
}
