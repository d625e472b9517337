package gift

import kotlinx.serialization.Serializable

/** The answer to a gift redemption: whether it was redeemed, and the gift's id. */
@Serializable
data class RedeemResult(val success: Boolean, val giftId: String? = null)
