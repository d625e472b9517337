package app.repository

import app.preferences.CampaignPreferences
import com.bravevan.networkcore.datasource.RemoteDataSource
import domain.contract.KeywordRepository
import gift.GiftLink
import gift.GiftsLeft
import gift.RedeemResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * The gift service (the app's giftUseCase), keyed by the gift code, the shared article link: a
 * subscriber's gifts left this month ([observeKeywords]), a new gift link for an article
 * ([observeKeyword], which uses one gift) and the redemption of a shared link's gift ([saveKeyword]).
 * The subscriber's calls go with the stored auth id token.
 */
class GiftKeywordRepository(
    private val remoteDataSource: RemoteDataSource,
    private val tokenStorage: CampaignPreferences,
) : KeywordRepository {

    /**
     * Each flow emits Loading and then the single answer. Every collection repeats the request.
     */
    override fun observeKeyword(id: String): Flow<Resource<GiftLink>> = flow {
        emit(Resource.Loading())
        // id is the article link to make a gift of. The token is read when the flow is collected,
        // not when it is built.
        emit(remoteDataSource.post<GiftLink>(url = CREATE_URL, params = mapOf("id_token" to tokenStorage.getAuthIdToken(), "url" to id)))
    }

    override fun saveKeyword(id: String, value: String): Flow<Resource<RedeemResult>> = flow {
        emit(Resource.Loading())
        // No token is sent; the code and the gift id alone identify the gift.
        emit(remoteDataSource.post<RedeemResult>(url = REDEEM_URL, params = mapOf("code" to id, "giftId" to value)))
    }

    override fun observeKeywords(): Flow<Resource<GiftsLeft>> = flow {
        emit(Resource.Loading())
        emit(remoteDataSource.get<GiftsLeft>(url = REMAINING_URL, params = mapOf("id_token" to tokenStorage.getAuthIdToken())))
    }

    private companion object {
        const val REMAINING_URL = "https://api.example/al/gift/remaining"
        const val CREATE_URL = "https://api.example/al/gift/create"
        const val REDEEM_URL = "https://api.example/al/gift/redeem"
    }
}
