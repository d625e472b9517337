package offers

/**
 * An offer as the offer source gives it; `toSpecialOffer` (app/subscription/SpecialOfferKt.kt)
 * turns it into the card data. Written from that mapper: the fields it reads.
 */
data class SubscriptionOffer(
    val identifier: String,
    val title: String,
    val description: String,
    val productId: String,
    val price: String,
    val period: String,
    val originalToCross: String,
    val originalToCrossMonthly: String,
    val mainOffer: String,
    val subsequentOffers: List<String>,
)
