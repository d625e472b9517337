package app.ui.handlers

import android.view.View
import com.bravevan.myapplication.ui.campaign.trial.TrialBottomSheetFragment
import com.bravevan.myapplication.ui.firebas_messages.ImageMessageFragment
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
            1 -> (target as OpenCounterHolder).onClickAction.invoke()
            // Marks the message read before dismissing, while requireActivity still has an
            // attached activity.
            2 -> (target as ImageMessageFragment).run {
                sharedViewModel.markRead(
                    message.campaignMetadata.campaignId,
                    requireActivity()
                )
                dismiss()
            }
            else -> (target as ActionHolder).listener.invoke()
        }
    }
}
