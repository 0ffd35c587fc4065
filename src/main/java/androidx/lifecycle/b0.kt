package androidx.lifecycle

import android.app.Activity

/** ReportFragment's companion under the name the app uses: b adds the lifecycle reporter. */
object b0 {
    fun b(activity: Activity) = ReportFragment.injectIfNeededIn(activity)
}
