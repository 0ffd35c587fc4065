/*
 * Extends the AppCompat alert dialog builder so the message in params is set at create time,
 * overriding any message given earlier through setMessage.
 */
package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** An AlertDialog.Builder whose [params] are applied when the dialog is created. */
class AlertDialogBuilder(context: Context, theme: Int) : AlertDialog.Builder(context, theme) {
    val params: Any = AlertParams()

    override fun create(): AlertDialog {
        // params is declared as Any but is always initialized to AlertParams, so the cast holds; a
        // null message leaves the dialog without one.
        setMessage((params as AlertParams).message)
        return super.create()
    }
}
