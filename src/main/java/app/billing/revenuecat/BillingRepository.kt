package app.billing.revenuecat

import app.billing.event.TermsResult
import com.android.billingclient.api.Purchase
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import kotlinx.coroutines.flow.MutableSharedFlow

/** The app's billing repository (RevenueCat over Play Billing); RevenuecatRepositoryImp implements it. */
interface BillingRepository {
    /**
     * Mutable and shared, so any holder can emit as well as collect; it carries RevenuecatEvent
     * and NotificationEvent alike.
     */
    val events: MutableSharedFlow<TermsResult>

    fun configure()
    fun loadOfferings()
    fun fetchCustomerInfo()
    fun restorePurchases()
    fun purchase(productId: String)
    suspend fun selectOffering(id: String)
    suspend fun reloadCurrentOffering()

    /** Whether the pro entitlement was granted to a verified purchase. */
    fun isEntitled(): Boolean

    /** The RevenueCat subscriber status: the pro entitlement. */
    fun isSubscribed(): Boolean = isEntitled()

    fun onReceived(customerInfo: CustomerInfo)
    fun onReceived(offerings: Offerings)
    fun onError(error: PurchasesError)
    fun showError(error: PurchasesError)

    /**
     * Either list may be null; customerInfo is always given.
     */
    suspend fun checkForProEntitlement(
        transactionsList: List<StoreTransaction>?,
        purchasesList: List<Purchase>?,
        customerInfo: CustomerInfo,
        fetchPlan: Boolean
    )
}
