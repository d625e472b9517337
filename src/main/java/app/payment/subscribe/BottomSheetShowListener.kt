/*
 * When a bottom-sheet dialog is shown, finds its sheet view and, if one exists, passes the
 * expanded state to its behaviour's L and sets A0 and z0 to true.
 */
package app.payment.subscribe

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // Any other dialog type throws ClassCastException here.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            BottomSheetBehavior.from(it).apply {

                L(BottomSheetBehavior.STATE_EXPANDED)
                A0 = true
                z0 = true
            }
        }
    }
}
