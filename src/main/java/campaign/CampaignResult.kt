package campaign

import model.Campaign
import result.LoadResult

/** The result of a campaign load. */
sealed class CampaignResult : LoadResult<List<Campaign>> {
    /**
     * Success is the only case, so a when over CampaignResult needs no else.
     */
    data class Success(val campaigns: List<Campaign>) : CampaignResult()
}
