/*
 * Checks and deletes the user's remote account, using the auth id token read from
 * CampaignPreferences plus a fixed market parameter, and returns each call as a cold Flow of
 * Resource values. In both methods an Error result is emitted as is, a Loading result emits
 * nothing, and a success becomes a Boolean. Only deleteAccount wraps its network call in
 * Loading(true) and Loading(false).
 */
package app.repository

import app.cale.CaleDataSource
import config.AnalyticsConfig
import app.preferences.CampaignPreferences
import resource.Resource
import com.bravevan.networkcore.remote.response.cale.Access
import domain.contract.CaleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CaleRepositoryImp(
    private val caleDataSource: CaleDataSource, analyticsConfig: AnalyticsConfig,
    private val tokenStorage: CampaignPreferences,
    ): CaleRepository{

    override fun accessAccount(): Flow<Resource<*>> = flow {
        val idToken = tokenStorage.getAuthIdToken()
        val params = mapOf("id_token" to idToken, "market" to "al")
        when (val res = caleDataSource
            .access("https://api.example/al/access/", params)) {
            is Resource.Error -> {
                emit(res)
            }

            is Resource.Loading -> {}
            is Resource.Success -> {
                // Returns DIGITAL only when access is granted and the type is exactly "DIGITAL".
                // Any other granted type gives EXTERNAL. Access that is not granted, or missing
                // data or details, gives null.
                val hasAccess: Access? =
                    res.data?.details?.let {
                        if (it.granted && it.type == "DIGITAL")
                            Access.DIGITAL
                        else if (it.granted)
                            Access.EXTERNAL
                        else null
                    }
                // Only whether an Access was found is emitted: DIGITAL and EXTERNAL both give
                // Success(true), and denied or missing access gives Success(false).
                emit(Resource.Success(hasAccess!=null))
            }
        }
    }

    override fun deleteAccount(): Flow<Resource<*>> = flow{
         emit(Resource.Loading(true))
        val idToken = tokenStorage.getAuthIdToken()
        val params = mapOf("id_token" to idToken, "market" to "al")
        val res =  caleDataSource.delete("https://api.example/al/delete/",params)
          // Emitted before the result is checked, so collectors see loading end on errors as well.
          emit(Resource.Loading(false))
        when(res){
            is Resource.Error -> {
                emit(res)
            }
            is Resource.Loading -> {

            }
            is Resource.Success -> {
                // The response body is not read; any Success result counts as a finished deletion.
                emit(Resource.Success(true))
            }
        }
    }
}
