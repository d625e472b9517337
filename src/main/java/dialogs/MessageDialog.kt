package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** A message dialog: a title, a message and one confirm button. */
class MessageDialog(context: Context) : AlertDialog(context) {

    fun title(text: String) = setTitle(text)

    fun message(text: String) = setMessage(text)

    fun cancelable(value: Boolean) = setCancelable(value)

    /**
     * The confirm button uses the platform's own OK string, so it follows the device language.
     */
    fun positiveButton(listener: DialogInterface.OnClickListener) =
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), listener)
}
