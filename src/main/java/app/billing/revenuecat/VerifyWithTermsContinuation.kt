/*
 * Broadcasts WithTerms or WithoutTerms, chosen only by hasTerms, once the skip and load checks
 * pass and some product id gives a resolved result. The verifier's own event only serves to tell
 * Unresolved apart from anything else.
 */
package app.billing.revenuecat

import app.billing.model.Transaction
import app.billing.model.NotificationEvent
import kotlinx.coroutines.CoroutineScope
import resource.Resource

internal class VerifyWithTermsContinuation(
    private val repository: RevenuecatRepositoryImp,
    private val productIds: List<String>,
    private val hasTerms: Boolean,
    private val transactionInput: Transaction,
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        // When the formatter says to skip, nothing is broadcast at all.
        if (repository.priceFormatter.shouldSkip()) return
        if (!repository.auth0Repository.isLoaded) {
            repository.broadcastEvent(when {
                hasTerms -> NotificationEvent.WithTerms
                else -> NotificationEvent.WithoutTerms
            })
            return
        }

        // Try each product id until one yields a definite result.
        for (productId in productIds) {
            val termsVerifier = repository.pianoRepository

            // The payment state is reloaded for each id. A non-Success resource counts as
            // Unresolved, and a true payload resolves without calling the verifier.
            val result = when (val value = repository.paymentRepository.load()) {
                is Resource.Success -> when {
                    value.data as Boolean -> when {
                        hasTerms -> NotificationEvent.WithTerms
                        else -> NotificationEvent.WithoutTerms
                    }
                    else -> termsVerifier.verify(hasTerms, transactionInput, productId)
                }
                else -> NotificationEvent.Unresolved
            }

            // An Unresolved result moves on to the next id. If every id is unresolved, or the list
            // is empty, nothing is broadcast.
            if (result == NotificationEvent.Unresolved) continue
            repository.broadcastEvent(when {
                hasTerms -> NotificationEvent.WithTerms
                else -> NotificationEvent.WithoutTerms
            })
            return
        }
    }
}
