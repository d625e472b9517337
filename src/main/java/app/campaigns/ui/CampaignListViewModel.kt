/*
 * Holds the loading flag and the campaign list for the campaign list screen. Construction sets
 * loading to true, asks the repository to load, then collects its results through
 * CampaignCollector until viewModelScope is cancelled.
 */
package app.campaigns.ui

import app.promotion.CampaignRepository
import app.ui.common.LiveEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import model.Campaign

class CampaignListViewModel(val repository: CampaignRepository) : ViewModel() {
    val loading = LiveEvent<Boolean?>()
    val campaigns = LiveEvent<List<Campaign?>?>()

    init {
        this.loading.value = true
        this.repository.loadCampaigns()
        viewModelScope.launch {
            this@CampaignListViewModel.repository.campaignResults.collect(CampaignCollector(this@CampaignListViewModel))
        }
    }
}
