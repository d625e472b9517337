package app.promotion

import app.di.AppContext
import app.preferences.CampaignPreferences
import app.startup.FirstActivationTask
import config.AdvanceRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * Exposes campaign state as events on a shared flow; each check emits at most one result, launched
 * on the given scope.
 */
class PromotionManager(
    private val remoteConfig: AdvanceRemoteConfig,
    private val userPreferences: FirstActivationTask,
    private val prefs: CampaignPreferences,
    private val repository: AppContext,
    private val scope: CoroutineScope,
    advanceRemoteConfig: AdvanceRemoteConfig
) {
    private val _campaignEvents = MutableSharedFlow<CampaignResult>()
    val campaignEvents = _campaignEvents

    fun broadcastEvent(result: CampaignResult) {
        scope.launch {
            _campaignEvents.emit(result)
        }
    }

    /** Starts the trial check for a user in the given sign-in state. */
    fun startTrialCampaign(isUserSignedIn: Boolean) = checkFreeTrial(isUserSignedIn)

    fun checkFreeTrial(isUserSignedIn: Boolean) {
        // A disabled flag for the caller's sign-in state ends the check with no event, so
        // collectors see neither Active nor Expired.
        if ((isUserSignedIn && !FirebaseRemoteConfig.getInstance().getBoolean("enableFreeTrialAuthenticated")) ||
            (!isUserSignedIn && !FirebaseRemoteConfig.getInstance().getBoolean("enableFreeTrial"))
        )
            return

        // A trial that was never activated is not running.
        if (prefs.getCampaignDateOfActive().isEmpty()) return broadcastEvent(CampaignResult.Expired)
        val currDate = LocalDate.parse(prefs.getCampaignDateOfActive())
        // The trial runs for 7 days from its activation date: Active while its end date is at
        // least one whole day after today; on the end date or later it counts as Expired.
        if (Days.daysBetween(LocalDate(), currDate.plusDays(7)).days > 0) {
            broadcastEvent(CampaignResult.Active)
        } else {
            broadcastEvent(CampaignResult.Expired)
        }
    }
}
