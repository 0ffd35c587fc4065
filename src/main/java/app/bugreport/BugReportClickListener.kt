/*
 * Reacts to a click on the bug-report screen: mode 0 only calls the activity's attachFile, and any
 * other mode calls attachFile and then opens the issues web page in a new task.
 */
package app.bugreport

import android.content.Intent
import android.net.Uri
import android.view.View
import pelvotra.musicplayer.hdvoice.activities.bugreport.BugReportActivity

class BugReportClickListener(private val activity: BugReportActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.attachFile()
            else -> {
                // attachFile runs before the browser intent is started, so both steps happen on
                // one click.
                activity.attachFile()
                activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://github.com/example-org/example-app/issues")
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        }
    }
}
