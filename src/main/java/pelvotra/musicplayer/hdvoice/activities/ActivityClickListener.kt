/*
 * Dispatches one click handler across several screens, choosing the action by the integer kind
 * fixed at construction and casting host to the activity that action needs. Kind 0 shows an
 * ErrorActivity's crash details in a dialog. Kind 1 records consent in PermissionActivity and
 * schedules a DelayedAction. Kind 2 renders and shares the ShareInstagramStory design. Any other
 * kind opens a support page. A kind that does not match the host's real class fails with a
 * ClassCastException at the cast.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.drawToBitmap

import com.facebook.ads.AdSettings

import crash.CrashDetails
import dialog.AlertDialogBuilder
import dialog.AlertParams
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions

class ActivityClickListener(val host: AppCompatActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = host as ErrorActivity

                val alertDialog = AlertDialogBuilder(activity, 0)

                alertDialog.setTitle(R.string.crash_title)
                // The error details become the dialog message.
                (alertDialog.params as AlertParams).message = CrashDetails.getAllErrorDetailsFromIntent(activity, activity.intent)
                // The positive button gets a null listener, so it only closes the dialog. The
                // neutral button hands off to ErrorReportShareListener, which writes the same
                // details to a file and shares it.
                alertDialog.setPositiveButton(R.string.close, null)
                alertDialog.setNeutralButton(R.string.crash_share, ErrorReportShareListener(activity))

                alertDialog.create().show()
            }

            1 -> {
                val activity = host as PermissionActivity

                val editor = activity.sharedPrefs.edit()
                editor.putBoolean("user_consent_given", true)
                editor.apply()

                AdSettings.setDataProcessingOptions(arrayOf("LDU"))

                // The move on to SplashActivity runs 500 ms later on the main thread through
                // DelayedAction kind 1, which starts SplashActivity and finishes this activity.
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedAction(activity, 1),
                    500
                )
            }

            2 -> {
                val activity = host as ShareInstagramStory

                val design: LinearLayout = activity.binding.container as LinearLayout
                // Renders the container's current on-screen content; drawToBitmap throws if the
                // view has not been laid out yet.
                val bitmap = design.drawToBitmap(
                    Bitmap.Config.ARGB_8888
                )
                // insertImage stores the bitmap in the shared image collection and returns its
                // content URI as a string, which is parsed back into a Uri for the share intent.
                val path = MediaStore.Images.Media.insertImage(
                    activity.contentResolver,
                    bitmap,
                    "Design",
                    null
                )
                val uri = Uri.parse(path)
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/*"
                share.putExtra(Intent.EXTRA_STREAM, uri)
                activity.startActivity(share, null)
            }

            else -> {
                val activity = host as SupportDevelopmentActivity
                ContextExtensions.openUrl(activity, "https://support.example/developer")
            }
        }
    }
}
