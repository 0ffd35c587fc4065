/*
 * Holds the message that AlertDialogBuilder sets on its dialog when the dialog is created.
 */
package dialog

/** The parameters of an alert dialog that AlertDialogBuilder applies: [message] is the message. */
class AlertParams {
    @JvmField
    var message: CharSequence? = null
}
