package gift

import domain.contract.KeywordRepository
import kotlinx.coroutines.flow.first
import resource.Resource

/** Loads from the gift service ([giftUseCase]) how many gifts the signed-in subscriber has left this month. */
class GiftLoader(private val giftUseCase: KeywordRepository) {

    /** The gifts left, or null when the service refuses (not a subscriber) or can't be reached. */
    suspend fun giftsLeft(): Int? {
        // Waits past Loading for the first settled result. Any non-Success result, or data of
        // another type, gives null.
        val result = giftUseCase.observeKeywords().first { it !is Resource.Loading }
        return ((result as? Resource.Success<*>)?.data as? GiftsLeft)?.remaining
    }
}
