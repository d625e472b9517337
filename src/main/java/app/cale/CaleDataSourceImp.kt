/*
 * Performs remote account calls through a RemoteDataSource: both methods post the given params to
 * the URL the caller passes. access returns the decoded response as it is. delete decodes the
 * response into a JsonObject only to learn whether the call succeeded.
 */
package app.cale

import com.bravevan.networkcore.datasource.RemoteDataSource
import com.bravevan.networkcore.remote.response.cale.RemoteAccessResponse
import kotlinx.serialization.json.JsonObject
import resource.Resource

class CaleDataSourceImp(private val remoteDataSource: RemoteDataSource) : CaleDataSource {

    /**
     * The body type for post is inferred from this declared return type.
     */
    override suspend fun access(url: String, params: Map<String, Any?>): Resource<RemoteAccessResponse?> =
        remoteDataSource.post(url = url, params = params)

    /** Any successful answer counts; its body is not used. */
    override suspend fun delete(url: String, params: Map<String, Any?>): Resource<Unit> =
        when (val result = remoteDataSource.post<JsonObject>(url = url, params = params)) {
            is Resource.Success -> Resource.Success(Unit)
            is Resource.Error -> result
            is Resource.Loading -> result
        }
}
