/*
 * Builds one Transaction from a billing result and sends it into a producer channel. The input is
 * either a Play Billing Purchase or a RevenueCat StoreTransaction. When both are present, the
 * Purchase wins, and when neither is, null is sent. Both branches take the product id from the
 * active entitlements and the user token from the repository's current user id.
 */
package app.billing.revenuecat

import app.billing.model.Transaction
import com.android.billingclient.api.Purchase
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction
import android.text.TextUtils
import kotlinx.coroutines.channels.ProducerScope

internal class ConvertPurchaseToTransactionContinuation(
    private val customerInfo: CustomerInfo,
    private val purchase: Purchase?,
    private val repository: RevenuecatRepositoryImp,
    private val storeTransaction: StoreTransaction?,
) {
    suspend operator fun invoke(
        scope: ProducerScope<Transaction?>,
    ) {
        // Uses the product of whichever active entitlement comes first in map iteration. first()
        // throws NoSuchElementException when none is active, so nothing is sent then.
        val productId =
            customerInfo.entitlements.active.values.first().productIdentifier

        val internalTransaction =
            when {
                purchase != null -> {
                    val userNameId = repository.revenueCatRepository.currentUserId()

                    val developerPayload = purchase.developerPayload
                    // A null or empty order id becomes null.
                    val orderId =
                        purchase.orderId.let {
                            if (TextUtils.isEmpty(it)) null else it
                        }

                    val packageName = purchase.packageName
                    val purchaseTime = purchase.purchaseTime
                    val purchaseState = purchase.purchaseState
                    val purchaseToken = purchase.purchaseToken
                    val isAutoRenewing = purchase.isAutoRenewing
                    val signature = purchase.signature

                    Transaction(
                        developerPayload = developerPayload,
                        orderId = orderId,
                        packageName = packageName,
                        purchaseTime = purchaseTime,
                        purchaseState = purchaseState,
                        purchaseToken = purchaseToken,
                        autoRenewing = isAutoRenewing,
                        signature = signature,
                        userToken = userNameId,
                        productId = productId,
                    )
                }

                // Reached only when purchase is null.
                storeTransaction != null -> {
                    val userNameId = repository.revenueCatRepository.currentUserId()

                    // The purchase state is stored as the enum's ordinal, and a null
                    // isAutoRenewing becomes false through the == true check.
                    Transaction(
                        developerPayload = "",
                        orderId = storeTransaction.orderId,
                        packageName = "com.ap.adval",
                        purchaseTime = storeTransaction.purchaseTime,
                        purchaseState = storeTransaction.purchaseState.ordinal,
                        purchaseToken = storeTransaction.purchaseToken,
                        autoRenewing = storeTransaction.isAutoRenewing == true,
                        signature = storeTransaction.signature,
                        userToken = userNameId,
                        productId = productId,
                    )
                }

                else -> {
                    // Null is still sent, so the collector gets exactly one value per call.
                    null
                }
            }

        // send suspends until the channel accepts the value and throws if the channel is closed.
        scope.send(internalTransaction)
    }
}
