/*
 * When the campaign dialog is shown, sets its bottom sheet to the display height less a fixed
 * margin and passes STATE_EXPANDED to the sheet behaviour's L method.
 */
package app.ui.adapters

import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.View
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.campaign.notification.NotificationCampaignFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetExpandListener(val fragment: NotificationCampaignFragment): DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = dialogInterface as BottomSheetDialog
        // The forced non-null lookup throws if the dialog has no standard bottom sheet view.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)

        val mss = bottomSheet.layoutParams

        val displayMetrics = DisplayMetrics()
        fragment.y0().getWindow()?.getWindowManager()?.getDefaultDisplay()?.getMetrics(displayMetrics)

        val height = displayMetrics.heightPixels

        // Leave 300 px of the screen above the sheet
        val maxHeight = height - 300
        // For a display 2400 px tall the sheet gets 2100 px; the new height is applied through the
        // layout params and requestLayout below.
        if (mss != null) {
            mss.height = maxHeight
        }
        bottomSheet.setLayoutParams(mss)
        bottomSheet.requestLayout()
        behavior.L(BottomSheetBehavior.STATE_EXPANDED)
    }
}
