/*
 * Holds one subscription offer's display strings and its best-offer flag for an offer card.
 */
package app.subscription

data class SpecialOffer(
    val identifier: String,
    val title: String,
    val description: String,
    val productId: String,
    val price: String,
    val period: String,
    val isBestOffer: Boolean,
    val originalToCross: String,
    val originalToCrossMonthly: String,
    val mainOffer: String,
    val subsequentOffers: List<String>,
)
