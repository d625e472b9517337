/*
 * Holds the dependencies that the selection commands reach through, and records when the
 * recommendation prompt was shown. Building an instance stores the current epoch milliseconds in
 * shared preferences. The companion launch runs each command's suspend block in this view model's
 * coroutine scope.
 */
package interest.recommendation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.CampaignPreferences
import app.ui.common.LiveEvent
import domain.contract.InterestActions
import access.AccessState
import kotlinx.coroutines.launch
import app.analytics.tracking.AnalyticsTracker
import java.util.Date

@Suppress("LongParameterList")
class InterestRecommendationViewModel(
    val repository: InterestActions,
    val userService: AccessState,
    val preferences: CampaignPreferences,
    val analytics: AnalyticsTracker
) : ViewModel() {

    val selectionResults = LiveEvent<Unit>()
    val navigationEvents = LiveEvent<Unit>()
    val messages = LiveEvent<Unit>()

    init {
        val time = Date().time
        // apply writes in the background, so the constructor does not wait on disk.
        val editor = preferences.sharedPreferences.edit()
        editor.putLong("LAST_RECOMMENDATION_PROMPT_DATE", time)
        editor.apply()
    }

    companion object {
        fun launch(
            viewModel: InterestRecommendationViewModel,
            block: suspend () -> Any
        ) {
            // Work tied to viewModelScope is cancelled when the view model is cleared. The block's
            // result is discarded.
            viewModel.viewModelScope.launch {
                block.invoke()
            }
        }
    }
}
