/*
 * Forwards loaded campaigns into the view model. A CampaignResult.Success clears the loading flag
 * and publishes its campaigns; any other result is ignored and leaves loading unchanged.
 */
package app.campaigns.ui

import campaign.CampaignResult
import result.LoadResult
import kotlinx.coroutines.flow.FlowCollector

class CampaignCollector<T>(private val viewModel: CampaignListViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as LoadResult<*>
        if (result is CampaignResult.Success) {
            viewModel.loading.value = false
            val campaigns = result.campaigns
            viewModel.campaigns.value = campaigns
        }
    }
}
