/*
 * Keeps a single toast together with success and failure counters, so updates reuse one Toast
 * instance.
 */
package app.ui.tasks

import android.content.Context
import android.widget.Toast

/**
 * One toast that counts how many of [items] succeeded and failed (DispatchRunnable kind 0 counts
 * and shows it); the formats take the counts.
 */
class ProgressToast(
    context: Context,
    @JvmField val items: List<Any?>,
    @JvmField val successFormat: String,
    @JvmField val failedFormat: String
) {
    @JvmField
    var succeededCount = 0

    @JvmField
    var failedCount = 0

    @JvmField
    val toast: Toast = Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)
}
