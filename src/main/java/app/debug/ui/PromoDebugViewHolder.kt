package app.debug.ui

import app.debug.ClickCallback
import app.debug.DelegatingLambda
import app.debug.MultiActionLambda
import app.debug.RefreshLambda
import app.preferences.CampaignPreferences
import app.ui.adapters.ActionClickListener
import app.ui.adapters.SecondaryClickListener
import app.ui.adapters.TertiaryClickListener
import app.ui.binding.DialerBinding
import app.ui.common.isOlderThanOneDay
import app.ui.rows.ListItem
import config.AdvanceRemoteConfig
import dates.DateFormats
import org.joda.time.LocalDate

/**
 * Custom ViewHolder for Campaign Debug
 */
class PromoDebugViewHolder(val binding: DialerBinding,
                           val reset: RefreshLambda,
                           val resetDate: MultiActionLambda,
                           val resetComplete: ClickCallback,
                           val deleteTrial: DelegatingLambda,
                           advanceRemoteConfig: AdvanceRemoteConfig,
                           val prefs: CampaignPreferences
                         ) :
        DebugItemViewHolder(binding.rootLayout) {

    /**
     * Rebinding replaces every click listener, so each button always holds a listener bound to
     * this holder rather than one left from an earlier item.
     */
    override fun bind(debugItem: ListItem) {
        binding.apply {
            // A blank campaign id shows "No Promotion"; any other id leaves the title empty.
            titleText.text =
                    if (prefs.campaignId.isBlank()) "No Promotion" else
                    ""
            var showDate = prefs.campaignDateOfActive
            // With no active date stored, the status and display texts keep whatever a previous
            // bind set, since nothing clears them.
            if(showDate.isNotBlank()) {
                // The stored date must be in a format LocalDate.parse accepts, or the bind throws.
                statusText.text = DateFormats.SIMPLE_DATE.format(LocalDate.parse(showDate))
                // A missing CAMPAIGN_IS_DISPLAYED_DATE falls back to an empty string before the
                // age check and in the shown text.
                display.text ="The status counter should show : ${(prefs.preferences.getString("CAMPAIGN_IS_DISPLAYED_DATE","") ?: "").isOlderThanOneDay()} and the date is open ${prefs.preferences.getString("CAMPAIGN_IS_DISPLAYED_DATE","") ?: ""}  we should wait 24hrs until it's open again"
            }
            // The kind passed to each listener picks which branch its onClick runs, so each number
            // must match a branch that casts to PromoDebugViewHolder.
            digitOneButton.setOnClickListener(DebugShareClickListener(this@PromoDebugViewHolder, 0))
            divideButton.setOnClickListener(ActionClickListener(this@PromoDebugViewHolder, 1))
            multiplyButton.setOnClickListener(SecondaryClickListener(this@PromoDebugViewHolder, 1))
            equalsButton.setOnClickListener(TertiaryClickListener(this@PromoDebugViewHolder, 3))
            digitTwoButton.setOnClickListener(DebugOptionClickListener(this@PromoDebugViewHolder,0))
            digitThreeButton.setOnClickListener(DebugPromoClickListener(this@PromoDebugViewHolder,0))
            digitFourButton.setOnClickListener(DebugStageClickListener(this@PromoDebugViewHolder,0))
            plusButton.setOnClickListener(DebugActionClickListener(this@PromoDebugViewHolder,1))
            minusButton.setOnClickListener(DebugResetClickListener(this@PromoDebugViewHolder,0))


        }
    }
}
