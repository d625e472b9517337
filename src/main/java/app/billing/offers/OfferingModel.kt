package app.billing.offers

/** One plan card: a package of an offering, with its prices and billing notes as shown. */
data class OfferingModel(
    val offerId: String,
    val productName: String,
    val productDescription: String,
    val productId: String,
    val productPrice: String,
    val productBillingPeriod: String,
    val productAnnual: String,
    val productFreeBillingPeriod: String,
    val productFreeBillingNote: List<String>,
    val productPriceCurrency: String,
)
