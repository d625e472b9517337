/*
 * Answers login and subscription questions for AccessState by delegating to the login
 * ControlState, the RevenueCat BillingRepository and the subscription flag stored by
 * TermsVerifier. initialize first drops a login that has no stored refresh token, then configures
 * billing, and only then may start background checks. Because of this order, the later check sees
 * the corrected login state.
 */
package app.auth.session

import access.AccessState
import android.app.Application
import app.billing.revenuecat.BillingRepository
import app.bundle.AppPreferences
import app.coroutines.CoroutineContextHolder
import app.player.control.ControlState
import app.preferences.CampaignPreferences
import app.readlater.ReadLaterStore
import config.AdvanceRemoteConfig
import config.AnalyticsConfig
import kotlinx.coroutines.launch
import piano.TermsVerifier
import token.TokenSource

class UserServiceImpl(
    private val readLaterStore: ReadLaterStore,
    appPreferences: AppPreferences,
    private val localPreferences: CampaignPreferences,
    private val pianoRepository: TermsVerifier,
    private val revenuecatRepository: BillingRepository,
    private val loginManger: ControlState,
    private val pianoSubscriptionChecker: TokenSource,
    private val sessionStore: AnalyticsConfig,
    private val advanceRemoteConfig: AdvanceRemoteConfig,
    private val scope: CoroutineContextHolder,
) : AccessState {

    override fun isRevenueCatSubscribed(): Boolean = revenuecatRepository.isSubscribed()
    override fun isLoggedIn(): Boolean = loginManger.isActive()
    override fun setLoggedIn(active: Boolean) = loginManger.setActive(active)

    /**
     * A logged-out user counts as subscribed only through RevenueCat; the stored
     * SUBSCRIPTION_STATUS flag is considered only while logged in.
     */
    override fun hasActiveSubscription(): Boolean {
        return if (loginManger.isActive()) {
            revenuecatRepository.isSubscribed() ||
                pianoRepository.preferenceStore.preferences.getBoolean("SUBSCRIPTION_STATUS", false)
        } else {
            revenuecatRepository.isSubscribed()
        }
    }

    override fun initialize(application: Application) {
        if (loginManger.isActive()) {
            // orEmpty makes a missing key behave the same as an empty value: both end the login.
            val token = localPreferences.preferences.getString("AUTH0_REFRESH_TOKEN", "").orEmpty()
            if (token.isEmpty()) {
                loginManger.setActive(false)
            }
        }

        revenuecatRepository.configure()

        // The two jobs run in separate coroutines, so neither waits on the other. They start only
        // when the remote config check is off and the user is still logged in after the
        // refresh-token check.
        if (!advanceRemoteConfig.isEnabled() && loginManger.isActive()) {
            scope.launch { pianoSubscriptionChecker.check() }
            scope.launch { readLaterStore.readLaterRepository.fetchArticles() }
        }
    }

    override fun onSessionStart() {
    }

    override fun restorePurchases() {
        revenuecatRepository.restorePurchases()
    }
}
