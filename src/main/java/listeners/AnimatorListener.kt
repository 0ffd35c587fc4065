/*
 * Finishes a single item animation for a SubAnimator. All four fields must be set before the
 * animation ends. onAnimationEnd detaches itself from the animator, resets view properties
 * according to the owner's type, and reports the holder finished. It then clears the holder from
 * the info and from the animating set, and reports all animations finished once the outer animator
 * is no longer running. onAnimationCancel only resets properties.
 */
package listeners

import android.view.View
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.RecyclerView
import animinfo.AnimInfo
import app.animation.SubAnimator

/**
 * Ends one item animation of a [SubAnimator]: resets the view, reports the item finished and,
 * when nothing else runs, the whole animator finished.
 */
class AnimatorListener : ViewPropertyAnimatorListener {
    @JvmField
    var owner: SubAnimator? = null

    @JvmField
    var info: AnimInfo? = null

    @JvmField
    var holder: RecyclerView.ViewHolder? = null

    @JvmField
    var animator: ViewPropertyAnimatorCompat? = null

    override fun onAnimationStart(view: View) {}

    override fun onAnimationEnd(view: View) {
        // All four fields are read with !!, so an unset field throws NullPointerException here.
        val owner = owner!!
        val info = info!!
        val holder = holder!!
        // The listener is removed first so that a reused property animator does not call it again
        // for a later animation.
        animator!!.setListener(null)
        // Type 1 restores alpha and translation and reports through dispatchChangeFinished with
        // the info cast to ChangeInfo. Types 0 and 2 leave the view as it is, and any other type
        // restores only alpha.
        when (owner.type) {
            0, 2 -> owner.owner.dispatchAnimationFinished(holder)
            1 -> {
                view.alpha = 1f
                view.translationX = 0f
                view.translationY = 0f
                owner.dispatchChangeFinished(info as animinfo.ChangeInfo, holder)
            }
            else -> {
                view.alpha = 1f
                owner.owner.dispatchAnimationFinished(holder)
            }
        }
        // The holder is cleared from the info and removed from the animating set before the
        // running check.
        info.clearHolder(holder)
        owner.animating.remove(holder)
        if (!owner.owner.isRunning) {
            owner.owner.dispatchAnimationsFinished()
        }
    }

    /**
     * Cancelling resets alpha for type 0 and translation for type 2, leaves other types untouched,
     * and reports nothing.
     */
    override fun onAnimationCancel(view: View) {
        when (owner!!.type) {
            0 -> view.alpha = 1f
            2 -> {
                view.translationX = 0f
                view.translationY = 0f
            }
        }
    }
}
