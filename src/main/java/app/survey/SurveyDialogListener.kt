/*
 * On show, stretches a bottom-sheet dialog's sheet to screen height less 200 pixels and expands it
 * fully.
 */
package app.survey

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SurveyDialogListener : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // Throws if the dialog isn't a BottomSheetDialog or has no design_bottom_sheet view.
        val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(
            R.id.design_bottom_sheet
        )!!
        BottomSheetBehavior.from(bottomSheet).run {
            // Raw pixels: a 2400 px screen yields 2200 px, where the outro sheet subtracts 300
            // instead.
            val height = (Resources.getSystem().displayMetrics.heightPixels) - 200
            bottomSheet.minimumHeight = height
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
