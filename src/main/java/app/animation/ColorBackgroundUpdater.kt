/*
 * On every animation frame, replaces the fragment's colorBackground view's background with a new
 * top-to-bottom gradient from the animated colour into the surface colour.
 */
package app.animation

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.Fragment
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.surfaceColor

/**
 * Paints a now-playing screen's colour background ([kind] 6 Flat, 7 Material) with the animated
 * colour fading into the surface colour.
 */
class ColorBackgroundUpdater(private val fragment: Fragment, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Does nothing when the fragment has no view or the view has no colorBackground, so an
        // animation that outlives the view changes nothing.
        val background = fragment.view?.findViewById<View>(R.id.colorBackground) ?: return
        // animatedValue must be an Int, as ArgbEvaluator gives for int colours; any other value
        // makes the cast throw.
        background.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(animation.animatedValue as Int, fragment.surfaceColor())
        )
    }
}
