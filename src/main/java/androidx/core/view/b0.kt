package androidx.core.view

import android.view.View
import java.util.WeakHashMap

/** ViewCompat's view animators and insets animation callback under the names the app uses. */
object b0 {
    @JvmField
    val a = WeakHashMap<View, n0>()

    @JvmStatic
    fun a(view: View): n0 = a.getOrPut(view) { n0(ViewCompat.animate(view)) }

    @JvmStatic
    fun u(view: View, callback: WindowInsetsAnimationCompat.Callback?) =
        ViewCompat.setWindowInsetsAnimationCallback(view, callback)
}
