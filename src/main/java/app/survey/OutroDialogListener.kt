/*
 * When a bottom-sheet dialog is shown, stretches its sheet to nearly screen height and opens it
 * fully expanded.
 */
package app.survey

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class OutroDialogListener : DialogInterface.OnShowListener {
	override fun onShow(dialogInterface: DialogInterface) {
		// The cast throws for any dialog that isn't a BottomSheetDialog.
		val bottomSheetDialog = dialogInterface as BottomSheetDialog
		// The !! throws if the dialog's layout has no design_bottom_sheet view.
		val bottomSheet = bottomSheetDialog.findViewById<View>(
			R.id.design_bottom_sheet
		)!!
		BottomSheetBehavior.from(bottomSheet).apply {
			// Raw pixels from the system display metrics, not dp: a 2400 px tall screen gives a
			// 2100 px minimum height.
			val height = ((Resources.getSystem().displayMetrics.heightPixels) - 300)
			bottomSheet.minimumHeight = height
			state = BottomSheetBehavior.STATE_EXPANDED
		}
	}
}
