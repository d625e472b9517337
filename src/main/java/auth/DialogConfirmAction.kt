package auth

import android.content.DialogInterface

/** A message dialog's confirm button: closes [dialog], then runs [onConfirm]. */
class DialogConfirmAction(private val dialog: DialogInterface, private val onConfirm: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        // Dismisses the held dialog; the passed-in one may be null.
        dialog.dismiss()
        onConfirm()
    }
}
