/*
 * Holds promo offer texts that every instance starts with as null, with consumerRevenueId fixed at
 * 1. Equality and hashing use consumerRevenueId alone, so the texts never affect whether two
 * offers compare equal.
 */
package app.promo

class SingleOffer {

    val buttonText: String? = null

    val headerText: String? = null

    val bodyText: String? = null

    val bodyText1: String? = null

    val bestOffer: String? = null

    val consumerRevenueId: Long = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleOffer) return false

        if (consumerRevenueId != other.consumerRevenueId) return false

        return true
    }

    override fun hashCode(): Int {
        return consumerRevenueId.hashCode()
    }

    override fun toString(): String {
        return "SingleOffer(bodyText1=$bodyText1, buttonText=$buttonText, headerText=$headerText, bodyText=$bodyText, bestOffer=$bestOffer, consumerRevenueId=$consumerRevenueId)"
    }
}
