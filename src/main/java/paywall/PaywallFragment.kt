package paywall

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.billing.revenuecat.BillingRepository
import app.billing.revenuecat.RevenuecatEvent
import app.di.InjectableDialogFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction
import kotlinx.coroutines.launch
import logging.Logger2
import javax.inject.Inject

/**
 * The purchase side of the subscribe sheet (the base of [BaseSubscribeFragment]), written from what
 * its callers do with it (the app/auth0 callbacks, ObservedCallback kind 4, the last kind of
 * app.debug.ui.DebugActionLambda): a package billing sends out to buy ([RevenuecatEvent.Purchase])
 * is bought with RevenueCat, this sheet taking the store's answer; a completed purchase goes to
 * billing's entitlement check, and only an entitlement it grants counts as purchased.
 */
abstract class PaywallFragment : InjectableDialogFragment(), PurchaseCallback, ReceiveCustomerInfoCallback {
    @Inject
    lateinit var billing: BillingRepository

    /** The reader's purchase is through: a verified entitlement. */
    abstract fun onPurchased()

    /** A purchase or restore failed; [message] says why. */
    abstract fun onPurchaseError(message: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection lasts until the fragment is destroyed, when lifecycleScope cancels it. This
        // sheet misses events sent after that.
        lifecycleScope.launch {
            // Events other than the three handled below are ignored by this sheet.
            billing.events.collect { event ->
                when (event) {
                    is RevenuecatEvent.Purchase -> purchase(event.pkg)
                    is RevenuecatEvent.PurchaseError -> onPurchaseError(event.error.message)
                    is RevenuecatEvent.Error -> onPurchaseError("The purchase could not be verified.")
                    else -> Unit
                }
            }
        }
    }

    /** As DebugActionLambda's last kind: the sheet is the purchase's result callback. */
    private fun purchase(pkg: Package) {
        Logger2.instance.log("Revenuecat makePurchases Purchases.sharedInstance.purchase")
        try {
            // requireActivity throws if the sheet is detached. The store needs the activity, and
            // this sheet gets the answer.
            Purchases.sharedInstance.purchase(PurchaseParams.Builder(requireActivity(), pkg).build(), this)
        } catch (e: PurchasesException) {
            // A product the store can't sell is refused at once, not through the callback.
            onError(e.error, false)
        }
    }

    override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
        lifecycleScope.launch {
            // The transaction is checked first, and onPurchased follows only if billing then
            // reports an entitlement. A store success alone does not count.
            billing.checkForProEntitlement(listOf(storeTransaction), null, customerInfo, true)
            if (billing.isEntitled()) onPurchased()
        }
    }

    override fun onError(error: PurchasesError, userCancelled: Boolean) {
        // A user cancel takes the same path as a failure: both go to billing's error display.
        billing.showError(error)
    }

    /** What a restore found: whether an entitlement is active. */
    abstract fun onRestored(found: Boolean)

    /** The paywall's own dialog (ActionCallback kind 8 dismisses it): the sheet's window. */
    val paywallDialog: Dialog
        get() = requireDialog()

    /** Ends the paywall's part of a flow (ResultCallback kind 6): the sheet closes. */
    fun continueFlow(purchased: Boolean) = dismiss()

    /** Restores earlier purchases (ObserverCallback kind 5); this sheet takes the store's answer. */
    fun restorePurchases() {
        // The answer arrives through onReceived, or through the one-argument onError below.
        Purchases.sharedInstance.restorePurchases(this)
    }

    override fun onReceived(customerInfo: CustomerInfo) {
        billing.onReceived(customerInfo)
        // Billing sees the customer info first. "Found" means at least one entitlement is active.
        onRestored(customerInfo.entitlements.active.isNotEmpty())
    }

    override fun onError(error: PurchasesError) {
        // Handles restore failures. Purchase failures go through the two-argument onError above.
        billing.showError(error)
    }
}
