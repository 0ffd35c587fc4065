package com.google.android.material.internal

import android.view.View
import androidx.core.view.M_2

/** Kind 1 (the one the app uses) asks for the window insets again each time the view is attached. */
class q_2(val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = M_2.c(v)

    override fun onViewDetachedFromWindow(v: View) {}
}
