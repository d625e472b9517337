/*
 * Runs one of four click behaviours chosen by the action code. Code 0 reports the campaign's
 * primary button to the in-app messaging callbacks and logs acceptance. If notifications are off,
 * it also requests the settings screen, and it does not dismiss. Code 1 calls u0 on a trial
 * counter sheet, and code 2 runs a debug switch's settings callback. Any other code saves an empty
 * date override and then runs the reset callback.
 */
package app.ui.adapters

import android.text.TextUtils
import android.view.View
import app.debug.ui.PromoDebugViewHolder
import app.debug.ui.SwitchDebugViewHolder
import app.ui.common.getInAppCallbacks
import com.bravevan.myapplication.ui.campaign.notification.NotificationCampaignFragment
import com.bravevan.myapplication.ui.campaign.trial.TrialCounterBottomSheetFragment
import inappmodel.MessageAction
import inappmodel.MessageButton
import inappmodel.MessageText
import java.util.Date

class TertiaryClickListener(val target: Any, val action: Int): View.OnClickListener {
    override fun onClick(p1: View?) {
        when (action) {
        0 -> {
            val fragment = target as NotificationCampaignFragment
            val color = "#" + Integer.toHexString(fragment.m0().getColor(2131099715))
            val callbacks = getInAppCallbacks(fragment)
            if (callbacks != null) {
                val buttonText = fragment.campaignViewModel.campaign?.primaryButtonText
                if (TextUtils.isEmpty(color)) {
                    throw IllegalArgumentException("Text model must have a color")
                }
                val textModel = MessageText(buttonText, color)
                if (TextUtils.isEmpty(color)) {
                    throw IllegalArgumentException("Button model must have a color")
                }
                val button = MessageButton(textModel, color)
                val url = fragment.campaignViewModel.campaign?.primaryButtonUrl
                // Built as in SecondaryClickListener code 0, but from the primary button text and
                // URL.
                val actionUrl = if (TextUtils.isEmpty(url)) null else url
                callbacks.b(MessageAction(actionUrl, button))
            }
            val campaign = fragment.campaignViewModel.campaign
            if (campaign != null) {
                fragment.analytics.logCampaignAccepted(fragment.k0(), campaign.campaignId!!, campaign.campaignName, Date())
            }
            // Ask for the notification settings only when notifications are still off
            val viewModel = fragment.viewModel
            if (!viewModel.notificationStatus.isEnabled()) {
                viewModel.openSettingsEvent.j(Unit)
                // settingsRequested is set right after the event fires, marking that this click
                // asked for settings.
                viewModel.settingsRequested = true
            }
        }
        1 -> (target as TrialCounterBottomSheetFragment).u0()
        2 -> (target as SwitchDebugViewHolder).onSettingsClick.invoke()
            else -> {
                val holder = target as PromoDebugViewHolder
                // The empty override is written before onReset runs.
                holder.datePreferences.saveOverride("")
                holder.onReset.invoke()
            }
        }
    }
}
