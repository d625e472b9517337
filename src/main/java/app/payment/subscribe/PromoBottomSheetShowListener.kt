/*
 * Sizes the promo dialog's bottom sheet to the display height less 100 pixels and opens it
 * expanded once the dialog is shown. The height comes from the fragment's dialog window, so the
 * fragment must hold a dialog when this runs.
 */
package app.payment.subscribe

import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.View
import com.bravevan.myapplication.ui.payment.PromoFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PromoBottomSheetShowListener(val fragment: PromoFragment): DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val params = bottomSheet.layoutParams
        val displayMetrics = DisplayMetrics()
        fragment.requireDialog().window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        if(params != null) {
            // Keep a 100px gap above the sheet
            val screenSize = height - 100
            // For example, a 2400-pixel display gives a 2300-pixel sheet.
            params.height = screenSize
        }
        bottomSheet.layoutParams = params
        bottomSheet.requestLayout()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
