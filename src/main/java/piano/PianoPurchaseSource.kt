/*
 * Turns a Piano term and a store transaction into the request map that PianoPurchaseRepository
 * sends, with the store receipt packed in as one field.
 */
package piano

import app.billing.model.Transaction
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/** Builds Piano's external-conversion request for a store purchase and a term. */
class PianoPurchaseSource(private val repository: PianoPurchaseRepository) {

    /**
     * TermsVerifier passes its hasTerms flag in as checkValidity; a missing user token is sent as
     * an empty string.
     */
    suspend fun verify(termId: String, checkValidity: Boolean, transaction: Transaction) =
        repository.verify(
            mapOf(
                "aid" to "YOUR_AID",
                "term_id" to termId,
                "user_token" to transaction.userToken.orEmpty(),
                "check_validity" to checkValidity,
                // The store receipt Piano checks the purchase against.
                "fields" to buildJsonObject {
                    // The receipt values go into a JSON object that toString then encodes, so the
                    // "fields" entry holds JSON text rather than a nested map.
                    put("order_id", JsonPrimitive(transaction.orderId))
                    put("package_name", JsonPrimitive(transaction.packageName))
                    put("product_id", JsonPrimitive(transaction.productId))
                    put("purchase_token", JsonPrimitive(transaction.purchaseToken))
                    put("purchase_time", JsonPrimitive(transaction.purchaseTime))
                    put("auto_renewing", JsonPrimitive(transaction.autoRenewing))
                }.toString(),
            )
        )
}
