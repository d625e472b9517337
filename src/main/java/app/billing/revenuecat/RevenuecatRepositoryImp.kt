/*
 * Connects the app's billing to the RevenueCat SDK and reports every result through the shared
 * events flow, using a coroutine for each emit. configure must run first, because the other
 * methods reach the SDK through Purchases.sharedInstance; it then starts loading customer info and
 * offerings. The arriving offerings are stored, one offering id is chosen from feature flags by
 * login state, and selectOffering emits a selection whose display models are built from that
 * offering's packages. purchase looks up a package in the selected offering and emits it as an
 * event. checkForProEntitlement converts store transactions or purchases into Transaction values
 * and, on an entitlement match, sets entitled and starts Piano term verification.
 */
package app.billing.revenuecat

import config.AnalyticsConfig
import domain.contract.ReadItLaterStore
import app.billing.event.TermsResult
import com.bravevan.events.LocalEvent
import app.billing.model.Transaction
import app.billing.offers.OfferFormatter
import app.billing.offers.OfferingModel
import app.billing.offers.OfferingSelection
import app.bundle.TermConfig
import app.coroutines.CoroutineContextHolder
import app.di.AppContext
import flags.FeatureFlags
import logging.Logger2
import token.TokenSource
import piano.TermsVerifier
import app.preferences.CampaignPreferences
import config.AdvanceRemoteConfig as RemoteConfigReader
import com.android.billingclient.api.Purchase
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.restorePurchasesWith
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreTransaction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Billing repository backed by the RevenueCat SDK.
 */
class RevenuecatRepositoryImp(
    private val context: AppContext,
    private val termConfig: TermConfig,
    viewBundleUtils: RemoteConfigReader,
    internal val paymentRepository: TokenSource,
    internal val pianoRepository: TermsVerifier,
    internal val auth0Repository: ReadItLaterStore,
    analyticsConfig: AnalyticsConfig,
    internal val revenueCatRepository: CampaignPreferences,
    internal val priceFormatter: RemoteConfigReader,
    private val scope: CoroutineContextHolder,
) : BillingRepository, ReceiveCustomerInfoCallback, ReceiveOfferingsCallback {

    /**
     * All offerings keyed by identifier, replaced on each onReceived(Offerings); while null,
     * selectOffering ignores every id and buildOfferingModels returns null.
     */
    var offerings: Map<String, Offering>? = null
    /**
     * The last id that selectOffering accepted; purchase and reloadCurrentOffering read it, so
     * before any selection they do nothing.
     */
    var offeringId: String? = null

    /**
     * Results leave the repository only through this flow; it has no replay, so an event emitted
     * while nobody collects is lost, and up to six events are buffered for slow collectors before
     * emit suspends.
     */
    override val events = MutableSharedFlow<TermsResult>(
        extraBufferCapacity = 6
    )

    /**
     * Set to true only in handleCustomerInfo and never set back to false here.
     */
    var entitled: Boolean = false

    /**
     * Starts two independent asynchronous requests, so the customer info and offerings callbacks
     * may arrive in either order.
     */
    override fun loadOfferings() {
        Purchases.sharedInstance.getCustomerInfoWith({ error ->
            onError(error)
        }) { customerInfo ->
            onReceived(customerInfo)
        }

        Logger2.instance.log("Revenuecat Load offers")

        // A failure here runs the empty error lambda, so no offering selection follows it.
        Purchases.sharedInstance.getOfferingsWith({ }) { offerings ->
            onReceived(offerings)
        }
    }

    override fun onReceived(offerings: Offerings) {
        Logger2.instance.log("Revenuecat Received $offerings")
        this.offerings = offerings.all
        // As ObservedCallback's last kind (which hands its offerings here): the offering id from
        // remote config by login state; an empty value falls back to the current offering.
        val id = (if (auth0Repository.isLoaded)
            FeatureFlags.instance.getString("subscriptionOfferingAuthenticated")
        else
            FeatureFlags.instance.getString("subscriptionOffering"))
            .takeIf { it.isNotEmpty() }
            ?: offerings.current?.identifier
        // selectOffering suspends on emit while this SDK callback does not, hence the launch; a
        // null id, with no flag value and no current offering, selects nothing.
        id?.let { scope.launch { selectOffering(it) } }
    }

    override fun isEntitled(): Boolean {
        return entitled
    }

    override fun configure() {
        Purchases.configure(
            PurchasesConfiguration.Builder(context, "YOUR_REVENUECAT_API_KEY").build()
        )
        Logger2.instance.log("Revenuecat Purchases.configure")
        loadOfferings()
    }

    /**
     * Re-emits the selection for the stored id, rebuilding its models from the offerings stored
     * now.
     */
    override suspend fun reloadCurrentOffering() {
        offeringId?.let {
            selectOffering(it)
        }
    }

    override fun restorePurchases() {
        // Unlike fetchCustomerInfo, a failed restore goes through showError and is broadcast as a
        // PurchaseError event.
        Purchases.sharedInstance.restorePurchasesWith(::showError) { customerInfo ->
            onReceived(customerInfo)
        }
    }

    /**
     * An id that is not among the stored offerings is ignored; offeringId is set before the models
     * are built because buildOfferingModels keeps only the offering with this key.
     */
    override suspend fun selectOffering(id: String) {
        if (offerings?.get(id) != null) {
            offeringId = id
            events.emit(
                RevenuecatEvent.Offerings(
                    OfferingSelection(
                        id = id,
                        offerings = buildOfferingModels()
                    )
                )
            )
        }
    }

    override fun fetchCustomerInfo() {
        Purchases.sharedInstance.getCustomerInfoWith({ error ->
            onError(error)
        }) { customerInfo ->
            onReceived(customerInfo)
        }
    }

    override fun showError(error: PurchasesError) {
        Logger2.instance.log("Revenuecat PurchasesError $error")
        broadcastEvent(RevenuecatEvent.PurchaseError(error))
    }

    override fun onReceived(customerInfo: CustomerInfo) {
        Logger2.instance.log("Revenuecat CustomerInfo $customerInfo")
        // Only the first active subscription id is reported; with none, only RevenueCatLoaded is
        // sent.
        customerInfo.activeSubscriptions.firstOrNull()?.let { broadcastEvent(LocalEvent.ActiveSku(it)) }
        broadcastEvent(LocalEvent.RevenueCatLoaded)
    }

    override fun onError(error: PurchasesError) {
        Logger2.instance.log("Revenuecat PurchasesError $error")
    }

    /**
     * Launches a coroutine per event so non-suspending callbacks can emit.
     */
    internal fun broadcastEvent(d: TermsResult) {
        scope.launch {
            events.emit(d)
        }
    }

    /**
     * The matching package is handed on as an event rather than bought here; no selection or no
     * product match sends nothing.
     */
    override fun purchase(productId: String) {
        val packageToPurchase: Package? =
            offerings?.get(offeringId)?.availablePackages?.find {
                it.product.id == productId
            }
        packageToPurchase?.let { pkg ->
            Logger2.instance.log("Revenuecat RevenuecatMakePurchaseEvent $pkg")
            broadcastEvent(RevenuecatEvent.Purchase(pkg))
        }
    }

    override suspend fun checkForProEntitlement(
        transactionsList: List<StoreTransaction>?,
        purchasesList: List<Purchase>?,
        customerInfo: CustomerInfo,
        fetchPlan: Boolean
    ) {
        // This refresh is asynchronous and reports through onReceived; the checks below use the
        // customerInfo that was passed in, not its result.
        Purchases.sharedInstance.getCustomerInfoWith({ error ->
            onError(error)
        }) { ci ->
            onReceived(ci)
        }
        // collect returns only when each channelFlow completes, so transactions are handled one at
        // a time, then the purchases; a conversion that yields null is skipped.
        transactionsList?.forEach { transaction ->
            channelFlow<Transaction?> {
                ConvertPurchaseToTransactionContinuation(customerInfo, null, this@RevenuecatRepositoryImp, transaction)(this)
            }.collect { tr ->
                tr?.let { handleCustomerInfo(this, it, customerInfo, fetchPlan) }
            }
        }
        purchasesList?.forEach { purchase ->
            channelFlow<Transaction?> {
                ConvertPurchaseToTransactionContinuation(customerInfo, purchase, this@RevenuecatRepositoryImp, null)(this)
            }.collect { tr ->
                tr?.let { handleCustomerInfo(this, it, customerInfo, fetchPlan) }
            }
        }
    }

    private fun buildOfferingModels(): ArrayList<OfferingModel>? {
        // Before offerings are set, this returns null rather than an empty list. Only the
        // selected offering's plans are built: its packages are the only ones purchase() sells.
        val input = offerings?.filterKeys { it == offeringId } ?: return null
        val offeringsList = ArrayList<OfferingModel>()
        input.values.forEach({ offering ->
            val inner = ArrayList<OfferingModel>()
            offering.availablePackages.forEach { packageItem ->
                val product = packageItem.product
                // Intro price of the default option, else the regular price.
                val introPrice = product.subscriptionOptions?.firstOrNull { it == product.defaultOption }
                    ?.introPhase?.price?.formatted ?: product.price.formatted
                // For example, an intro price of $0.99 gives "$0.99/" followed by OfferFormatter's
                // text for the package type.
                val price = introPrice + "/" + OfferFormatter.formatPackageType(packageItem.packageType)

                // Annual amount from the monthly package: 9_990_000 micros gives 9_990_000 * 12 /
                // 1_000_000.0 = 119.88, shown as "USD/119.88"; the monthly package itself, or an
                // offering with no monthly package, gets an empty string.
                val annual = if (offering.monthly != packageItem) {
                    val priceAmountMonths = offering.monthly?.product?.price?.amountMicros ?: 0
                    val discountedPriceMonths = (priceAmountMonths * 12 / 1000000.0)
                    if (discountedPriceMonths != 0.0) {
                        "${product.price.currencyCode}/${discountedPriceMonths}"
                    } else {
                        ""
                    }
                } else {
                    ""
                }

                val basePlan: Pair<String, List<String>> =
                    formatPricingPhases(product.subscriptionOptions?.basePlan?.pricingPhases)
                val defaultOffer: Pair<String, List<String>> =
                    formatPricingPhases(product.subscriptionOptions?.defaultOffer?.pricingPhases)
                val freeTrial: Pair<String, List<String>> =
                    formatPricingPhases(product.subscriptionOptions?.freeTrial?.pricingPhases)
                val introOffer: Pair<String, List<String>> =
                    formatPricingPhases(product.subscriptionOptions?.introOffer?.pricingPhases)

                // The first non-empty headline wins, in the order intro offer, free trial, base
                // plan, default offer.
                val freeAccess: Pair<String, List<String>> = when {
                    introOffer.first.isNotEmpty() -> introOffer
                    freeTrial.first.isNotEmpty() -> freeTrial
                    basePlan.first.isNotEmpty() -> basePlan
                    defaultOffer.first.isNotEmpty() -> defaultOffer
                    else -> Pair("No available plans", emptyList())
                }

                // Non-empty only when the default option's intro price differs from the regular
                // price.
                val thirdNote = if (introPrice != product.price.formatted) {
                    "Renews at ${product.price.formatted}" +
                            "/" + OfferFormatter.formatPackageType(packageItem.packageType) +
                            " afterward"
                } else {
                    ""
                }

                var freeNotes: List<String> = freeAccess.second
                // With several notes, the last one becomes the renewal note.
                if (freeNotes.size > 1) {
                    // For example, with three pricing phases the two later-phase notes become the
                    // second phase's note plus "Renews at" the regular price.
                    freeNotes = freeNotes.dropLast(1) +
                            ("Renews at ${product.price.formatted}" +
                                    "/" + OfferFormatter.formatPackageType(packageItem.packageType) +
                                    " afterward")
                } else if (freeNotes.size == 1 && thirdNote.isNotEmpty()) {
                    // Only one offer replace the list.
                    freeNotes = listOf(thirdNote)
                }

                inner.add(
                    OfferingModel(
                        offerId = offering.identifier,
                        productName = product.title,
                        productDescription = product.description,
                        productId = product.id,
                        productPrice = price,
                        productBillingPeriod = product.period?.let { period ->
                            when (period.unit) {
                                // A period of one unit gets the single word; MONTH with value 3
                                // gives "Every 3 months", and a product with no period gets "".
                                Period.Unit.DAY -> "Daily".takeIf { period.value == 1 }
                                    ?: "Every ${period.value} days"

                                Period.Unit.WEEK -> "Weekly".takeIf { period.value == 1 }
                                    ?: "Every ${period.value} weeks"

                                Period.Unit.MONTH -> "Monthly".takeIf { period.value == 1 }
                                    ?: "Every ${period.value} months"

                                Period.Unit.YEAR -> "Yearly".takeIf { period.value == 1 }
                                    ?: "Every ${period.value} years"

                                Period.Unit.UNKNOWN -> "Unknown"
                            }
                        } ?: "",
                        productAnnual = annual,
                        productFreeBillingPeriod = freeAccess.first,
                        productFreeBillingNote = freeNotes,
                        productPriceCurrency = product.price.formatted
                    )
                )
            }
            // Packages of every offering left after the filter go into one flat list, in package
            // order.
            offeringsList.addAll(inner)
        })

        return offeringsList
    }

    companion object {
        /**
         * With no phases the headline is empty, which makes freeAccess skip this option; phases
         * [$0.00 for a week, $9.99 per month] give "$0.00 for the first " plus the formatted week,
         * and one note "$9.99 " plus the formatted month and " afterward".
         */
        private fun formatPricingPhases(pricingPhases: List<PricingPhase>?): Pair<String, List<String>> {
            if (pricingPhases.isNullOrEmpty()) {
                return Pair("", emptyList())
            }
            // Note for the first pricing phase
            val firstPhase =
                pricingPhases[0].price.formatted + " for the first " + OfferFormatter.formatPeriod(
                    pricingPhases[0].billingPeriod
                )
            // Notes for the remaining pricing phases.
            val renewalPhase =
                pricingPhases.drop(1).map { phase ->
                    phase.price.formatted + " " + OfferFormatter.formatPeriod(phase.billingPeriod) + " afterward"
                }
            return Pair(firstPhase, renewalPhase)
        }

        /**
         * With no active subscription this emits Error(0); otherwise it proceeds only when the
         * transaction's product equals the product of the first active entitlement, and any other
         * product does nothing.
         */
        private fun handleCustomerInfo(
            repository: RevenuecatRepositoryImp,
            productPurchase: Transaction,
            customerInfo: CustomerInfo,
            fetchPlan: Boolean
        ) {
            if (customerInfo.activeSubscriptions.isEmpty()) {
                Logger2.instance.log("Revenuecat RevenuecatOfferingError")
                repository.broadcastEvent(RevenuecatEvent.Error(0))
            } else if (productPurchase.productId == customerInfo.entitlements.active.values.first().productIdentifier) {
                repository.entitled = true
                val termId: String = productPurchase.productId
                // The flag holds a JSON map from product id to one Piano term id; a product with
                // no entry gives "", which falls back to the comma-separated pianoTermIds list.
                val pianoParas = repository.termConfig.remoteConfig.json.decodeFromString(
                    MapSerializer(String.serializer(), String.serializer()),
                    FeatureFlags.instance.getString("pianoTermIdsJson")
                )[termId] ?: ""
                val termIds = if (pianoParas.isNotEmpty()) listOf(pianoParas)
                else FeatureFlags.instance.getString("pianoTermIds").split(",")
                // The Piano terms are verified (VerifyWithTermsContinuation: the skip flag, the
                // login, the session's access, then each term with Piano).
                repository.scope.launch {
                    // Verification runs in its own coroutine, so handleCustomerInfo returns before
                    // the terms are checked.
                    VerifyWithTermsContinuation(repository, termIds, fetchPlan, productPurchase)(this)
                }
            }
        }
    }
}
