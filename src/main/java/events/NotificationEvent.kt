package events

import app.billing.event.TermsResult

/** The app-wide events that go out on [NotificationsBus]. */
sealed class NotificationEvent {
    /**
     * These objects carry no data, so subscribers tell events apart by type alone.
     */
    object InternetRestored : NotificationEvent()
    object Failure : NotificationEvent()
    object Timeout : NotificationEvent()

    object LoggedIn : NotificationEvent()
    object LoggedOut : NotificationEvent()
    object SessionCleared : NotificationEvent()
    object ResetRequested : NotificationEvent()

    object InterestsChanged : NotificationEvent()
    object Changed : NotificationEvent()

    /** Subscription events, also sent on the billing event stream. */
    data class SubscriptionManage(val sku: String) : NotificationEvent(), TermsResult
    /**
     * Also a TermsResult, so the billing stream can send these same instances.
     */
    object Refresh : NotificationEvent(), TermsResult
    object Idle : NotificationEvent(), TermsResult
}
