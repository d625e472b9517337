package gift

import domain.contract.KeywordRepository
import kotlinx.coroutines.flow.first
import resource.Resource

/** The gift sheet's gift state at the gift service: the gifts left, and a new gift link for an article. */
class GiftStateHolder {
    /**
     * Must be set before either call; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var giftUseCase: KeywordRepository

    suspend fun giftsLeft(): Int? = GiftLoader(giftUseCase).giftsLeft()

    /** A gift for the article at [url] (using one of this month's gifts), or null when the service refuses. */
    suspend fun makeGift(url: String): GiftLink? {
        // Only the first non-Loading result counts; the flow is not collected further.
        val result = giftUseCase.observeKeyword(url).first { it !is Resource.Loading }
        return (result as? Resource.Success<*>)?.data as? GiftLink
    }
}
