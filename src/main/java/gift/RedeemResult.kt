package gift

import kotlinx.serialization.Serializable

/** The answer to a gift redemption: whether it was redeemed, the gift's id, and when the gifted article stops being readable. */
@Serializable
data class RedeemResult(val success: Boolean, val giftId: String? = null, val expiresOn: String? = null)
