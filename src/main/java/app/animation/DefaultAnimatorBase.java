/*
 * Abstract animator base exposing one shared accelerate-decelerate interpolator for subclasses.
 */
package app.animation;

import android.view.animation.AccelerateDecelerateInterpolator;

public abstract class DefaultAnimatorBase extends MultiTypeItemAnimator {
	public static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
}
