package app.ui.handlers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.common.LiveEvent
import dates.DateFormats
import config.AdvanceRemoteConfig
import kotlinx.coroutines.launch
import model.Campaign
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import app.preferences.CampaignPreferences
import app.promotion.CampaignRepository

/**
 * Building this ViewModel has side effects: it stamps today as the campaign activation date and
 * flags the campaign as displayed.
 */
class TrialCounterViewmodel(
    campaignPreferences: CampaignPreferences,
    remoteConfig: AdvanceRemoteConfig,
    private val campaignRepository: CampaignRepository
) : ViewModel() {
    val daysLeft = LiveEvent<Int>()

    val campaign = MutableLiveData<Campaign>()

    init {
        val campaignId = remoteConfig
            .getString("freeTrialOffering")
        // The activation date is written once, when the counter is first shown; later constructions
        // read the stored date back.
        if (campaignPreferences.getCampaignDateOfActive().isEmpty())
            campaignPreferences.setCampaignDateOfActive(DateFormats.dayFormatter.print(DateTime()))
        campaignPreferences
            .preferences
            .edit()
            .putBoolean("CAMPAIGN_IS_DISPLAYED", true)
            .apply()
        // Seven minus whole days since activation, e.g. activated three days ago gives 4; it is not
        // clamped at zero.
        daysLeft.setValue(
            7 - Days.daysBetween(
                LocalDate.parse(campaignPreferences.getCampaignDateOfActive()),
                LocalDate()
            ).days
        )
        viewModelScope.launch {
            campaignRepository.campaignFlow(campaignId).collect {
                campaign.value = it
            }
        }
    }
}
