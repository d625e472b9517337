/*
 * Reaches the alert and notification services through one remote data source: post builds its
 * request on the raw client and throws on a failed status, while each other method returns the
 * Resource of the data source's post for the caller's URL and params.
 */
package app.repository

import com.bravevan.networkcore.datasource.RemoteDataSource
import com.bravevan.networkcore.remote.response.interest.RemoteCustomAlertsExcludesResponse
import com.bravevan.networkcore.remote.response.interest.RemoteCustomAlertsKeywordResponse
import com.bravevan.networkcore.remote.response.interest.RemoteCustomAlertsManageDeliveryResponse
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import resource.Resource

/** The e-mail alert and notification services: form posts to the URLs the callers give. */
class InterestService(private val remoteDataSource: RemoteDataSource) {

    /** Posts [params]; a failed answer is thrown as a ResponseException, a network failure as it comes. */
    suspend fun post(url: String, params: Map<String, Any?>) {
        val response = remoteDataSource.client.post(url) {
            for ((key, value) in params) {
                // Null values are left out, so a missing value sends no parameter at all.
                if (value != null) parameter(key, value)
            }
        }
        // Any status outside the 2xx range is thrown with the response body as its message, for
        // example a 404 answer; nothing is returned on success.
        if (!response.status.isSuccess()) throw ResponseException(response, response.bodyAsText())
    }

    suspend fun postExcludes(url: String, params: Map<String, Any?>): Resource<RemoteCustomAlertsExcludesResponse> =
        remoteDataSource.post(url = url, params = params)

    suspend fun postKeyword(url: String, params: Map<String, Any?>): Resource<RemoteCustomAlertsKeywordResponse> =
        remoteDataSource.post(url = url, params = params)

    suspend fun postForm(url: String, body: Map<String, Any?>): Resource<RemoteCustomAlertsManageDeliveryResponse> =
        remoteDataSource.post(url = url, params = body)

    /**
     * postKeywordForm and postLocationForm make the same request as postKeyword for the same url
     * and body.
     */
    suspend fun postKeywordForm(url: String, body: Map<String, Any?>): Resource<RemoteCustomAlertsKeywordResponse> =
        postKeyword(url, body)

    suspend fun postLocationForm(url: String, body: Map<String, Any?>): Resource<RemoteCustomAlertsKeywordResponse> =
        postKeyword(url, body)
}
