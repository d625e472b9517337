package gift

import kotlinx.serialization.Serializable

/** A gift made for an article: its id, the link to share and the gifts left this month. */
@Serializable
data class GiftLink(val giftId: String, val link: String, val remaining: Int)

/** The gifts a subscriber has left this month. */
@Serializable
data class GiftsLeft(val remaining: Int)
