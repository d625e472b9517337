package access

import android.app.Application

/**
 * The signed-in user's access state; app.auth.session.UserServiceImpl implements it.
 *
 * Callers name the same roles in several ways; each other name answers through the member with that
 * role, so there is one answer per question.
 */
interface AccessState {
    fun initialize(application: Application)
    fun isLoggedIn(): Boolean
    fun setLoggedIn(active: Boolean)
    /**
     * Any access, including a subscription held outside the app; hasExternalAccess and the other
     * access names answer through this.
     */
    fun hasActiveSubscription(): Boolean
    /**
     * Only access bought in the app; hasDigitalAccess answers through this.
     */
    fun isRevenueCatSubscribed(): Boolean
    fun restorePurchases()
    fun onSessionStart()

    fun isUserSignedIn(): Boolean = isLoggedIn()
    fun isAuthenticated(): Boolean = isLoggedIn()
    /**
     * Anonymous is simply not logged in.
     */
    fun isAnonymous(): Boolean = !isLoggedIn()

    /** The sign-in state, as PromotionManager.startTrialCampaign takes it. */
    fun currentUser(): Boolean = isLoggedIn()

    fun isSubscribed(): Boolean = hasActiveSubscription()
    fun isSubscriber(): Boolean = hasActiveSubscription()
    fun hasAccess(): Boolean = hasActiveSubscription()

    /** Access bought in the app (RevenueCat). */
    fun hasDigitalAccess(): Boolean = isRevenueCatSubscribed()

    /** Any access, including a subscription held outside the app (the stored SUBSCRIPTION_STATUS). */
    fun hasExternalAccess(): Boolean = hasActiveSubscription()
    fun hasExternalDigitalAccess(): Boolean = hasExternalAccess()

    /**
     * Refreshing access is the same as starting a session.
     */
    fun refreshAccess() = onSessionStart()

    /** The subscription status names the user, so it is reported for signed-in users only. */
    fun reportsUserSubscriptionStatus(): Boolean = isLoggedIn()

    /** Called when a login attempt ends; the state becomes what the stored session says. */
    fun setLoggingIn(loggingIn: Boolean) {
        // A login still in progress (true) changes nothing.
        if (!loggingIn) setLoggedIn(isLoggedIn())
    }
}
