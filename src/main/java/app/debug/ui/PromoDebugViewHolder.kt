package app.debug.ui

import app.preferences.CampaignPreferences
import android.text.TextUtils
import android.widget.EditText
import android.widget.Toast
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
                           val reset: () -> Unit,
                           val resetDate: () -> Unit,
                           val resetComplete: (Long) -> Unit,
                           val deleteTrial: () -> Unit,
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
                statusText.text = DateFormats.SIMPLE_DATE.print(LocalDate.parse(showDate))
                // A missing CAMPAIGN_IS_DISPLAYED_DATE falls back to an empty string before the
                // age check and in the shown text.
                display.text ="The status counter should show : ${(prefs.preferences.getString("CAMPAIGN_IS_DISPLAYED_DATE","") ?: "").isOlderThanOneDay()} and the date is open ${prefs.preferences.getString("CAMPAIGN_IS_DISPLAYED_DATE","") ?: ""}  we should wait 24hrs until it's open again"
            }
            // The kind passed to each listener picks which branch its onClick runs, so each number
            // must match a branch that casts to PromoDebugViewHolder.
            // Each button runs the PromoDebugViewHolder kind of the merged listener named beside it.
            // DebugShareClickListener kind 0: stores an empty campaign id before the reset, so the
            // reset sees the cleared preference.
            digitOneButton.setOnClickListener { prefs.setCampaignId(""); reset() }
            // ActionClickListener kind 1 and SecondaryClickListener kind 1: move the campaign date
            // forward or back by the number of days typed.
            divideButton.setOnClickListener { shiftDate(firstInput, 1) }
            multiplyButton.setOnClickListener { shiftDate(secondInput, -1) }
            // TertiaryClickListener's last kind: an empty date returns the debug date to its default.
            equalsButton.setOnClickListener { prefs.setCampaignDateOfActive(""); reset() }
            // DebugOptionClickListener and DebugPromoClickListener kind 0.
            digitTwoButton.setOnClickListener { resetComplete.invoke(1L) }
            digitThreeButton.setOnClickListener { resetComplete.invoke(2L) }
            // DebugStageClickListener and DebugResetClickListener (no first-commit file): the two
            // actions no other button runs.
            digitFourButton.setOnClickListener { resetDate() }
            // DebugActionClickListener kind 1.
            plusButton.setOnClickListener { deleteTrial.invoke() }
            minusButton.setOnClickListener { reset() }


        }
    }

    /**
     * Moves the stored campaign date by the days typed in [input], forward for [direction] 1 and
     * back for -1; blank input asks for a number, other non-digits are ignored.
     */
    private fun shiftDate(input: EditText, direction: Int) {
        val text = input.text
        // Blank or null input shows a toast, but text with non-digits is silently ignored.
        if (text != null && !text.isBlank()) {
            if (TextUtils.isDigitsOnly(text)) {
                // Parsing can still overflow Int on a long string of digits and throw.
                val offset = text.toString().toInt()
                val day = LocalDate.parse(prefs.campaignDateOfActive)
                prefs.setCampaignDateOfActive(DateFormats.dayFormatter.print(if (direction > 0) day.plusDays(offset) else day.minusDays(offset)))
                resetDate.invoke()
            }
        } else {
            Toast.makeText(binding.rootLayout.context, "Please Enter a number", Toast.LENGTH_LONG).show()
        }
    }
}
