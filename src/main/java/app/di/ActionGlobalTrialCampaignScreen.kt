/*
 * Supplies a fixed action id and, each time arguments is read, a new Bundle holding campaignId and
 * offerId as strings, stored as null when not given.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravevan.myapplication.R

data class ActionGlobalTrialCampaignScreen(val campaignId: String? = null, val offerId: String? = null) : NavDirections {
    override val actionId: Int = R.id.action_global_trialCampaign

    override val arguments: Bundle get() = Bundle().apply {
        putString("campaignId", this@ActionGlobalTrialCampaignScreen.campaignId)
        putString("offerId", this@ActionGlobalTrialCampaignScreen.offerId)
    }
}
