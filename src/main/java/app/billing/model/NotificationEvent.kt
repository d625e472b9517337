package app.billing.model

import app.billing.event.TermsResult

/**
 * The Piano term verification's outcome (VerifyWithTermsContinuation), sent on billing's event
 * stream: the purchase's access holds with or without the Piano terms; Unresolved when a term
 * could not be verified.
 */
sealed class NotificationEvent : TermsResult {
    /**
     * Single objects, so receivers can match them with when or ==.
     */
    object WithTerms : NotificationEvent()
    object WithoutTerms : NotificationEvent()
    object Unresolved : NotificationEvent()
}
