package androidx.appcompat.app

/** The parameters of an alert dialog that dialog.AlertDialogBuilder applies: [f] is the message. */
class g_2 {
    @JvmField
    var f: CharSequence? = null
}
