/*
 * Declares the hooks a dialog applies around showing: work before it appears, sizing its window
 * against an optional maximum width, and focusing an action button.
 */
package app.dialog.config

import android.content.Context
import android.view.Window
import com.afollestad.materialdialogs.internal.main.DialogLayout

interface DialogBehavior {

    fun onPreShow(dialog: ActionDialog)

    fun adjustWindow(
        context: Context,
        window: Window,
        dialogLayout: DialogLayout,
        windowMaxWidth: Int?
    )

    fun focusButton(dialog: ActionDialog)

}
