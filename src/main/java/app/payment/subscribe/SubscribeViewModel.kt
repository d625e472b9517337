package app.payment.subscribe

import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import config.AnalyticsConfig
import app.billing.offers.OfferingModel
import app.billing.revenuecat.BillingRepository
import app.billing.revenuecat.RevenuecatEvent
import app.subscription.SpecialOffer
import flags.FeatureFlags
import kotlinx.coroutines.launch
import app.promo.SingleOffer
import app.promo.SinglePromotion
import app.ui.common.LiveEvent

/**
 * Exposes promotion and offer events for the subscribe screen to observe.
 */
class SubscribeViewModel(
    val billing: BillingRepository,
    val settings: AnalyticsConfig
) : ViewModel() {

    /**
     * Promotions and offers go out on separate streams so observers can handle each on its own.
     */
    val promoEvents = LiveEvent<SinglePromotion>()
    val events = LiveEvent<SingleOffer>()

    /** The promotion the promo sheet shows, once [loadPromo] has posted it. */
    val promo: LiveData<SinglePromotion> get() = promoEvents

    /** Posts the promotion (LoadSinglePromoCoroutine). */
    suspend fun loadPromo() = LoadSinglePromoCoroutine(this)()

    /** The plan cards of the selected offering, each time billing sends them (none before). */
    val showPlans = MutableLiveData<List<SpecialOffer>>()

    /** The legal pages the sheet links to, from the remote settings. */
    val webUrls = WebUrls(
        FeatureFlags.getInstance().getString("privacyPolicyUrl"),
        FeatureFlags.getInstance().getString("userAgreementUrl")
    )

    init {
        viewModelScope.launch {
            billing.events.collect { event ->
                if (event is RevenuecatEvent.Offerings) {
                    event.selection.offerings?.let { plans -> showPlans.value = plans.map { it.toSpecialOffer() } }
                }
            }
        }
    }

    /**
     * The billing connection the sheet's "Restore Purchases" link starts again (DelegatingLambda
     * kind 1); the sheet on screen is its listener and restores the reader's purchases.
     */
    @JvmField
    val billingClient = BillingConnection()

    class WebUrls(val privacyPolicyUrl: String, val userAgreementUrl: String)

    class BillingConnection {
        var listener: (() -> Unit)? = null

        fun startConnection() {
            listener?.invoke()
        }
    }
}

/** A plan card of the billing offering as the offer list shows it. */
internal fun OfferingModel.toSpecialOffer() = SpecialOffer(
    identifier = offerId,
    title = productName,
    description = productDescription,
    productId = productId,
    price = productPrice,
    period = productBillingPeriod,
    isBestOffer = productAnnual.isNotEmpty(),
    originalToCross = productAnnual,
    originalToCrossMonthly = productAnnual,
    mainOffer = productFreeBillingPeriod,
    subsequentOffers = productFreeBillingNote,
)
