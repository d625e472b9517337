/*
 * Expands the trial bottom sheet as soon as its dialog is shown, and gives it a minimum height
 * tied to the full screen height.
 */
package app.ui.handlers

import android.content.DialogInterface
import android.content.res.Resources
import com.bravevan.myapplication.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View

class TrialSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        // The standard design bottom sheet view must exist in the dialog, or this throws.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
        bottomSheet.let {
            val behavior = BottomSheetBehavior.from(it)

            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            // The 300 is subtracted in raw pixels. For example, a 2400 px screen gives a minimum
            // height of 2100 px.
            it.minimumHeight = screenHeight - (150 * 2)

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
