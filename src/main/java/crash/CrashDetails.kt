/*
 * Installs a process-wide crash handler that opens ErrorActivity with the stack trace, and builds
 * a report from such an intent. install must run before a crash to take effect.
 * getAllErrorDetailsFromIntent reads the extra under the same key that install writes.
 */
package crash

import android.app.Application
import android.content.Context
import android.content.Intent
import pelvotra.musicplayer.hdvoice.activities.ErrorActivity
import android.os.Build
import android.os.Process

/** Carries an uncaught crash's details to ErrorActivity in its intent. */
object CrashDetails {
    /**
     * The key shared by install and getAllErrorDetailsFromIntent; the trace arrives only while
     * both use it.
     */
    private const val EXTRA_STACK_TRACE = "extra_stack_trace"

    /** Makes an uncaught crash end the process and open activities.ErrorActivity with its stack trace. */
    fun install(app: Application) {
        // Replaces any earlier default handler without calling it, so every uncaught crash ends
        // here. FLAG_ACTIVITY_NEW_TASK is required to start an activity from an Application
        // context, and CLEAR_TASK drops the task's existing activities.
        Thread.setDefaultUncaughtExceptionHandler { _, error ->
            app.startActivity(
                Intent(app, ErrorActivity::class.java)
                    .putExtra(EXTRA_STACK_TRACE, error.stackTraceToString())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            // Killing the process keeps the crashed state from running on; the request to start
            // ErrorActivity has already gone to the system.
            Process.killProcess(Process.myPid())
        }
    }

    fun getAllErrorDetailsFromIntent(context: Context, intent: Intent): String {
        // A null versionName appears as the text null.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // If the intent lacks the stack trace extra, the report ends with null.
        return "Build version: $version\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}\n" +
            "Android version: ${Build.VERSION.RELEASE}\n\nStack trace:\n" + intent.getStringExtra(EXTRA_STACK_TRACE)
    }
}
