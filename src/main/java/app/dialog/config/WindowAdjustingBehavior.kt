/*
 * Sizes a dialog window to the screen and moves focus to one action button. adjustWindow makes the
 * window resize for the soft keyboard, caps the layout height and sets the window width from the
 * screen size minus margins. focusButton posts a focus request to the negative button when most()
 * holds for it, and otherwise to the positive button.
 */
package app.dialog.config

import android.content.Context
import android.graphics.Point
import android.view.Window
import app.dialog.actions.getActionButton
import app.view.most
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.internal.button.DialogActionButton
import com.afollestad.materialdialogs.internal.main.DialogLayout

object WindowAdjustingBehavior : DialogBehavior {
    override fun onPreShow(dialog: ActionDialog) {
    }

    override fun adjustWindow(
        context: Context,
        window: Window,
        dialogLayout: DialogLayout,
        windowMaxWidth: Int?
    ) {
        // A max width of 0 skips every adjustment; null falls back to a default width dimension
        // below.
        if (windowMaxWidth == 0) return
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.windowManager?.run {
            val resources = context.resources
            val display = defaultDisplay
            val size = Point()
            display.getSize(size)
            val screenWidth = size.x
            val screenHeight = size.y
            // Height cap is the screen height minus two margins; for example, 1920 px with a 48 px
            // margin gives 1824.
            dialogLayout.maxHeight =
                screenHeight - (resources.getDimensionPixelSize(2131166716) * 2)
            // Adjust window width by setting MD dialog max width
            val layoutParams = android.view.WindowManager.LayoutParams()
            // Copying the current attributes means only the width changes when they are assigned
            // back.
            layoutParams.copyFrom(window.attributes)
            val maxWidth =
                screenWidth - (context.resources.getDimensionPixelSize(2131166713) * 2)
            // Width is the smaller of the requested or default width and the screen width minus
            // two side margins; for example, a 1080 px screen, a 32 px margin and 1200 requested
            // give 1016.
            layoutParams.width = Math.min(
                windowMaxWidth
                    ?: context.resources.getDimensionPixelSize(2131166714), maxWidth
            )
            window.attributes = layoutParams
        }
    }


    override fun focusButton(dialog: ActionDialog) {
        val negativeButton = getActionButton(dialog, WhichButton.NEGATIVE)
        // post runs requestFocus later on the view's message queue; the return keeps the positive
        // button from also being focused.
        if (negativeButton.most()) {
            negativeButton.post(
                RequestNegativeFocus(negativeButton)
            )
            return
        }
        val positiveButton = getActionButton(dialog, WhichButton.POSITIVE)
        if (positiveButton.most()) {
            positiveButton.post(
                RequestPositiveFocus(positiveButton)
            )
        }
    }

    class RequestNegativeFocus(val button: DialogActionButton) : Runnable {
        override fun run() {
            button.requestFocus()
        }
    }

    class RequestPositiveFocus(val button: DialogActionButton) : Runnable {
        override fun run() {
            button.requestFocus()
        }
    }

}
