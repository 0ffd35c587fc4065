package androidx.core.view

import android.view.View

/** ViewCompat's insets request under the name the app uses. */
object M_2 {
    fun c(view: View) = ViewCompat.requestApplyInsets(view)
}
