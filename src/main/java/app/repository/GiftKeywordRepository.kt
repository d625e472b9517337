package app.repository

import com.bravevan.networkcore.datasource.RemoteDataSource
import domain.contract.KeywordRepository
import gift.RedeemResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * The gift keywords of the user: saving one redeems the gift code [id] for the gift [value] with the
 * gift service; the redeemed ones are kept for this session.
 */
class GiftKeywordRepository(private val remoteDataSource: RemoteDataSource) : KeywordRepository {

    private val redeemed = LinkedHashMap<String, String>()

    override fun observeKeyword(id: String): Flow<String?> = flow { emit(redeemed[id]) }

    override fun saveKeyword(id: String, value: String): Flow<Resource<RedeemResult>> = flow {
        emit(Resource.Loading())
        val result = remoteDataSource.post<RedeemResult>(url = REDEEM_URL, params = mapOf("code" to id, "giftId" to value))
        if (result is Resource.Success && result.data.success) redeemed[id] = value
        emit(result)
    }

    override fun observeKeywords(): Flow<Map<String, String>> = flow { emit(redeemed.toMap()) }

    private companion object {
        const val REDEEM_URL = "https://api.example/al/gift/redeem"
    }
}
