/*
 * Bundles the access, preference and promotion objects that puzzle navigation reads, plus an event
 * posted when a signed-out user gets no trial.
 */
package app.puzzle

import androidx.lifecycle.ViewModel
import access.AccessState
import app.bundle.AppPreferences
import app.preferences.CampaignPreferences
import app.promotion.PromotionManager
import app.ui.common.LiveEvent

class PuzzleDetailViewModel(
    val userService: AccessState,
    val accountManager: AppPreferences,
    val trialCampaignManagement: PromotionManager,
    val subscriptionStatus: CampaignPreferences
) : ViewModel() {
    val trialExpiredEvents = LiveEvent<Unit>()
}
