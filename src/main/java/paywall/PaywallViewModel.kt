package paywall

import androidx.lifecycle.ViewModel
import app.preferences.CampaignPreferences
import app.ui.common.LiveEvent
import config.AdvanceRemoteConfig

/**
 * What the sign-in sheet's paywall decision reads (ResultCallback kind 0), written from that caller:
 * the remote paywall switch and the stored subscription status; [paywallShown] tells that the
 * paywall was offered.
 */
class PaywallViewModel(
    val remoteConfig: AdvanceRemoteConfig,
    val preferences: CampaignPreferences,
) : ViewModel() {

    /**
     * Fires once per offer, so observers see each paywall offer a single time.
     */
    val paywallShown = LiveEvent<Unit>()
}
