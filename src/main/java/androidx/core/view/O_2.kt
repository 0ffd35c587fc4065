package androidx.core.view

import android.view.View

/** ViewCompat's insets listener setter under the name the app uses. */
object O_2 {
    fun u(view: View, listener: OnApplyWindowInsetsListener?) = ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}
