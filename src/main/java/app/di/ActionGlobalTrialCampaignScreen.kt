package app.di

import Q3.S_2
import android.os.Bundle
import com.bravevan.myapplication.R

/**
 * Navigation action to the trial campaign screen with optional campaign and offer ids.
 */
data class ActionGlobalTrialCampaignScreen(val campaignId: String? = null, val offerId: String? = null) : S_2 {
    override fun b(): Int = R.id.action_global_trialCampaign

    /**
     * Keys must match the destination's argument names; nulls are stored as null.
     */
    override fun a(): Bundle = Bundle().apply {
        putString("campaignId", this@ActionGlobalTrialCampaignScreen.campaignId)
        putString("offerId", this@ActionGlobalTrialCampaignScreen.offerId)
    }
}
