/*
 * Copies each animated value into the view's offset and redraws, so scrollToLine's animator moves
 * the lines frame by frame.
 */
package pelvotra.musicplayer.hdvoice.lyrics

import android.animation.ValueAnimator

/** Moves a lyrics view's lines as its line change runs; [type] 0 for LrcView, 1 for CoverLrcView. */
class LrcUpdateListener(val view: LrcView, val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.offset = animation.animatedValue as Float
        view.invalidate()
    }
}
