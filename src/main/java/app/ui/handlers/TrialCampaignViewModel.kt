/*
 * Holds the trial campaign and the offer to show on a trial screen, both resolved once at
 * construction from saved navigation arguments, with stored or remote fallbacks.
 */
package app.ui.handlers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.common.LiveEvent
import config.AdvanceRemoteConfig
import kotlinx.coroutines.launch
import model.Campaign
import app.preferences.CampaignPreferences
import app.promotion.CampaignRepository
import app.promotion.PromotionManager

class TrialCampaignViewModel(
    savedStateHandle: SavedStateHandle,
    private val campaignRepository: CampaignRepository,
    advanceRemoteConfig: AdvanceRemoteConfig,
    private val campaignPreferences: CampaignPreferences,
    private val trialCampaignManagement: PromotionManager
) : ViewModel() {
    val campaign = MutableLiveData<Campaign>()
    val campaignId = savedStateHandle.get<String>("campaignId")
    val offerId = LiveEvent<String>()

    init {
        val offer = savedStateHandle.get<String>("offerId")
        viewModelScope.launch {
            // The argument's campaign id wins over the stored one; each emission of the flow
            // replaces the LiveData value until the view model is cleared.
            campaignRepository.campaignFlow(
                campaignId ?: campaignPreferences.getCampaignId()
            ).collect {
                campaign.value = it
            }
        }
        // An offerId argument is emitted as is; without one, the remote config's freeTrialOffering
        // string is emitted instead.
        if (offer != null) offerId.setValue(offer) else advanceRemoteConfig
            .getString("freeTrialOffering")
            .also { offerId.setValue(it) }
    }
}
