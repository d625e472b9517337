package app.promotion

import app.preferences.CampaignPreferences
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
    private val userPreferences: UserPreferences,
    private val prefs: CampaignPreferences,
    private val repository: BilanSantBottomSheetContent,
    private val scope: CoroutineScope,
    advanceRemoteConfig: FirestoreService
) {
    private val _campaignEvents = MutableSharedFlow<CampaignResult>()
    val campaignEvents = _campaignEvents

    fun broadcastEvent(result: CampaignResult) {
        scope.launch {
            _campaignEvents.emit(result)
        }
    }

    fun checkFreeTrial(isUserSignedIn: Boolean) {
        // A disabled flag for the caller's sign-in state ends the check with no event, so
        // collectors see neither Active nor Expired.
        if ((isUserSignedIn && !FirebaseRemoteConfig.getInstance().getBoolean("enableFreeTrialAuthenticated")) ||
            (!isUserSignedIn && !FirebaseRemoteConfig.getInstance().getBoolean("enableFreeTrial"))
        )
            return

        val currDate = LocalDate.l(prefs.getCampaignDateOfActive())
        // Active only while the stored date is at least one whole day after today; the same day or
        // any earlier date counts as Expired.
        if (Days.daysBetween(LocalDate(), currDate).days > 0) {
            broadcastEvent(CampaignResult.Active)
        } else {
            broadcastEvent(CampaignResult.Expired)
        }
    }
}
