/*
 * Implements the read-later calls over one remote data source: add and remove post their four ids
 * as params, the list is fetched with a get, and each call returns the data source's Resource
 * unchanged.
 */
package app.remote

import com.bravevan.networkcore.datasource.RemoteDataSource
import com.bravevan.networkcore.remote.response.readlater.RemoteReadLaterResponse
import resource.Resource

class RemoteReadLaterDataSourceImp(private val remoteDataSource: RemoteDataSource) : RemoteReadLaterDataSource {

    /**
     * Add and remove send the same four params and differ only by URL.
     */
    override suspend fun addArticle(contextId: String, userUid: String, itemId: String, token: String): Resource<RemoteReadLaterResponse> =
        remoteDataSource.post(
            url = "https://api.example/read-later/add",
            params = mapOf("contextId" to contextId, "userUid" to userUid, "itemId" to itemId, "token" to token)
        )

    override suspend fun removeArticle(contextId: String, userUid: String, itemId: String, token: String): Resource<RemoteReadLaterResponse> =
        remoteDataSource.post(
            url = "https://api.example/read-later/remove",
            params = mapOf("contextId" to contextId, "userUid" to userUid, "itemId" to itemId, "token" to token)
        )

    /**
     * The list is keyed by app id, analytics id and auth id token, not by the user uid that add
     * and remove send.
     */
    override suspend fun fetchArticles(appId: String, analyticsId: String, authIdToken: String): Resource<RemoteReadLaterResponse> =
        remoteDataSource.get(
            url = "https://api.example/read-later/list",
            params = mapOf("appId" to appId, "analyticsId" to analyticsId, "authIdToken" to authIdToken)
        )
}
