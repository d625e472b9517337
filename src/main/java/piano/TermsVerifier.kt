package piano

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

    /** Tries the terms in order; the first one Piano verifies is stored, and the rest are not tried. */
    suspend fun verifyTerms(termIds: List<String>, fetchPlan: Boolean, transaction: Transaction) {
        for (termId in termIds) {
            if (termId.isBlank()) continue
            if (pianoPurchaseSource.verify(termId, fetchPlan, transaction) is Resource.Success) {
                preferenceStore.preferences.edit().putBoolean("SUBSCRIPTION_STATUS", true).apply()
                return
            }
        }
    }
}
