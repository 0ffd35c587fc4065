/*
 * Animates a view along with the inset changes it consumes. The view's padding and margins already
 * jump to the end state when insets arrive, so during the animation this shifts the view by the
 * gap between the current and final insets, shrinking to zero. DISPATCH_MODE_CONTINUE_ON_SUBTREE
 * lets child views receive the same callbacks.
 */
package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * While inset types of the policy's consume animate, moves the view, and the views of its
 * viewIds, along with the animation: the insets listener has already set the end state.
 */
class InsetsAnimationCallback(private val policy: InsetsPolicy, private val view: View) :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // The union of the type masks of every running animation, narrowed to the types this
        // policy consumes; animations of other types alone give 0.
        val types = runningAnimations.fold(0) { mask, animation -> mask or animation.typeMask } and policy.consume
        // The root window insets hold the final state that the layout has already been adjusted
        // to.
        val end = ViewCompat.getRootWindowInsets(view)
        // With no relevant animation, or with a detached view that has no root insets, nothing
        // moves.
        if (types == 0 || end == null) return insets
        val now = insets.getInsets(types)
        val target = end.getInsets(types)
        val p = policy.padding
        val m = policy.margin
        // The horizontal shift comes from the first side that takes any animating type, left
        // before right. Example: a left inset animating from 0 to 48 gives dx = -48 at the start,
        // so the view sits where it was before the padding grew, and dx reaches 0 at the end.
        val dx = when {
            (p.left or m.left) and types != 0 -> now.left - target.left
            (p.right or m.right) and types != 0 -> target.right - now.right
            else -> 0
        }
        // The vertical shift, top before bottom. Example: a bottom inset going from 0 to 800 is at
        // 200 partway, which gives dy = 800 - 200 = 600 and keeps the view low; dy falls to 0 as
        // the inset reaches 800.
        val dy = when {
            (p.top or m.top) and types != 0 -> now.top - target.top
            (p.bottom or m.bottom) and types != 0 -> target.bottom - now.bottom
            else -> 0
        }
        // The same translation goes to the view and to every related view found, so they move
        // together.
        moved().forEach {
            it.translationX = dx.toFloat()
            it.translationY = dy.toFloat()
        }
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        // Only animations of consumed types reset the translation, so the end of an unrelated
        // animation leaves a running shift in place.
        if (animation.typeMask and policy.consume != 0) {
            moved().forEach {
                it.translationX = 0f
                it.translationY = 0f
            }
        }
    }

    /**
     * The view comes first; related views are looked up from the root view, and ids that are not
     * found are skipped.
     */
    private fun moved(): List<View> = listOf(view) + policy.viewIds.mapNotNull { view.rootView.findViewById(it) }
}
