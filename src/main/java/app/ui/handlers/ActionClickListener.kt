package app.ui.handlers

import android.view.View
import com.bravevan.myapplication.ui.campaign.trial.TrialBottomSheetFragment
import app.debug.ui.OpenCounterHolder
import app.ui.viewholder.ActionHolder

/**
 * kind selects the branch and fixes the expected type of target; 3 and above all treat target as
 * an ActionHolder.
 */
class ActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as TrialBottomSheetFragment).billingViewModel.onCloseClick()
            1 -> (target as OpenCounterHolder).openCounter.invoke()
            // Kind 2 (the in-app image message: mark read, dismiss) is dropped: ImageMessageFragment
            // is missing and no route of the build opens an in-app message.
            else -> (target as ActionHolder).changeAction.invoke()
        }
    }
}
