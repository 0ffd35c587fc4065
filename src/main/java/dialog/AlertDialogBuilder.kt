package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.g_2

/** An AlertDialog.Builder whose [params] are applied when the dialog is created. */
class AlertDialogBuilder(context: Context, theme: Int) : AlertDialog.Builder(context, theme) {
    val params: Any = g_2()

    override fun create(): AlertDialog {
        setMessage((params as g_2).f)
        return super.create()
    }
}
