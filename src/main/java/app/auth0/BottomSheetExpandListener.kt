package app.auth0

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Expands the sheet of a BottomSheetDialog as soon as the dialog is shown.
 */
class BottomSheetExpandListener : DialogInterface.OnShowListener {

    /**
     * The cast throws ClassCastException if this listener is attached to any dialog other than a
     * BottomSheetDialog.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = dialogInterface as BottomSheetDialog
        val sheetInternal = dialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )!!
        val behavior = BottomSheetBehavior.from(sheetInternal)

        // Force full expanded state
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
