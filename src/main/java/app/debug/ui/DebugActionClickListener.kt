/*
 * Routes one click to one of four unrelated targets, chosen by the kind fixed at construction. The
 * target is cast to the type that kind expects, so a mismatched pair throws ClassCastException
 * when the view is clicked.
 */
package app.debug.ui

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.util.DeviceInfo
import com.bravevan.myapplication.ui.payment.PromoFragment
import com.google.android.material.snackbar.Snackbar
import textinput.PasswordToggleDelegate

/*
* Debug Action Click Listener */
class DebugActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {    0 -> with(target as TextDebugViewHolder) {
            DeviceInfo.copyToClipboard(view.context, binding.textValue.text)
            Snackbar.make(binding.root, "Blueconic Copied", Snackbar.LENGTH_LONG).show()
        }


        1 -> (target as PromoDebugViewHolder).deleteTrial.invoke()
             2 -> (target as PasswordToggleDelegate).run {

                    val input = editText

                    if (input != null) {

                        // Kind 2 toggles the EditText between masked and plain text. The cursor
                        // offset is read before the switch because changing transformationMethod
                        // can reset the cursor. It is restored only when it is non-negative, since
                        // getSelectionEnd returns -1 when there is no selection.
                        val cursorPosition: Int = input.selectionEnd

                        if (input.transformationMethod is PasswordTransformationMethod) {

                            input.transformationMethod = null

                        } else {

                            input.transformationMethod = PasswordTransformationMethod.getInstance()

                        }

                        if (cursorPosition >= 0) {

                            input.setSelection(cursorPosition)

                        }
                        refreshState()
                    }
                }
             else -> (target as PromoFragment).viewModel.onButtonClicked()
            }

    }
}
