/*
 * Runs one of two deferred actions chosen by kind. One passes a story item to a callback. The
 * other checks that the BillingManager's client supports subscriptions, then either queries
 * subscription purchases asynchronously or publishes an empty purchase list at once.
 */
package app.stories3

import android.os.Parcelable
import billing.BillingManager
import com.bravevan.domain.model.ui.stories.StoryItem
import com.android.billingclient.api.QueryPurchasesParams
import com.revenuecat.purchases.CustomerInfo
import purchases.PurchasesResponseHandler

class LambdaAction(
    private val target: Any,
    private val payload: Parcelable?,
    private val kind: Int        // 0 = abrir el artículo, otro = consultar las suscripciones
) : Function0<Unit> {
    // Conversión sin comprobar del destino a Function1
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The casts are unchecked. Kind 0 needs a (StoryItem) -> Unit target and a StoryItem
        // payload. Any other kind needs a BillingManager target and a CustomerInfo or null
        // payload, otherwise the casts throw.
        when (kind) {
            0 -> (target as Function1<StoryItem, Unit>).invoke(payload as StoryItem)
            else -> {
                val billing = target as BillingManager
                val client = billing.billingClient
                val result = client.isFeatureSupported("subscriptions")
                if (result.responseCode != 0) {
                    BillingManager.log("isSubscriptionPurchaseSupported(), not supported, error response: $result")
                }
                val responseCode = result.responseCode
                val customerInfo = payload as CustomerInfo?
                if (responseCode == 0 && customerInfo != null) {
                    val params = QueryPurchasesParams.newBuilder()
                        .setProductType("subs")
                        .build()
                    client.queryPurchasesAsync(params, PurchasesResponseHandler(billing, customerInfo))
                } else {
                    // Reached when the feature check fails or no CustomerInfo was given. The flow
                    // still gets a value: an empty list paired with the CustomerInfo, which may be
                    // null.
                    billing.purchasesFlow.value = Pair(emptyList(), customerInfo)
                }
            }
        }
    }
}
