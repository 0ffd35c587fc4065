/*
 * Handles the rating dialog's submit tap: with a star rating chosen it dismisses the dialog and
 * opens the app's store page through openUrl, and otherwise it shows a toast asking for stars.
 */
package pelvotra.musicplayer.hdvoice.fragments.about

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Toast
import kotlin.jvm.internal.Ref
import pelvotra.musicplayer.hdvoice.extensions.openUrl

class RatingDialogListener(
    val rating: Ref.IntRef,
    val dialog: Dialog,
    val aboutFragment: AboutFragment,
    val context: Context
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The rating lives in a mutable IntRef, so a value set after this listener is built is
        // seen at click time, and zero means no star chosen.
        if (rating.element > 0) {
            dialog.dismiss()
            openUrl(aboutFragment, "https://play.google.com/store/apps/details?id=pelvotra.musicplayer.hdvoice")
        } else {
            Toast.makeText(context, "Please select the number of stars!", Toast.LENGTH_SHORT).show()
        }
    }
}
