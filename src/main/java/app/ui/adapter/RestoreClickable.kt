/*
 * Runnable whose run sets the view clickable again; running it more than once has the same effect
 * as once.
 */
package app.ui.adapter

import android.view.View

/** Run later on [view]: makes it take clicks again (kind 5, after a list row's tap). */
class RestoreClickable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
