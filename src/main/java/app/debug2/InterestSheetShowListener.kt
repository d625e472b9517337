/*
 * When the interest picker's bottom sheet dialog is shown, this resizes the sheet to the screen
 * height minus 100 pixels and then expands it fully.
 */
package app.debug2

import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.View
import com.bravevan.myapplication.ui.debug.fragments.InterestFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * OnShowListener for expanding the interest picker bottom sheet
 * Expands to 100px less than screen height
 */
class InterestSheetShowListener(
    private val fragment: InterestFragment
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // The !! throws if the dialog has no view with the Material bottom sheet id.
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )!!

        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        val displayMetrics = DisplayMetrics()
        fragment.requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        var height = displayMetrics.heightPixels

        // Reduce height by 100px
        val newHeight = height - 100
        // On a display 2400 pixels tall the sheet becomes 2300 pixels. If the sheet has no layout
        // params, its height is left unchanged.
        layoutParams?.height = newHeight
        bottomSheet.layoutParams = layoutParams
        bottomSheet.requestLayout()

        // Expanding after the resize opens the sheet at its new height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
