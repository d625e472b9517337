package piano

import app.billing.model.NotificationEvent
import app.billing.model.Transaction
import app.preferences.CampaignPreferences
import resource.Resource

/**
 * Grants the Piano term for a purchase: the term counts (SUBSCRIPTION_STATUS) only after Piano has
 * verified the purchase for it.
 */
class TermsVerifier(
    val preferenceStore: CampaignPreferences,
    private val pianoPurchaseSource: PianoPurchaseSource,
) {

    /**
     * Verifies one term (VerifyWithTermsContinuation tries them in order): a term Piano verifies is
     * stored; one it does not is Unresolved.
     */
    suspend fun verify(hasTerms: Boolean, transaction: Transaction, termId: String): NotificationEvent {
        // A blank term id is never sent to Piano.
        if (termId.isBlank()) return NotificationEvent.Unresolved
        if (pianoPurchaseSource.verify(termId, hasTerms, transaction) !is Resource.Success) return NotificationEvent.Unresolved
        // The status is stored only after a Success. Any other result leaves it untouched.
        preferenceStore.preferences.edit().putBoolean("SUBSCRIPTION_STATUS", true).apply()
        // hasTerms picks the event kind. It is the same flag sent to Piano as check_validity.
        return if (hasTerms) NotificationEvent.WithTerms else NotificationEvent.WithoutTerms
    }
}
