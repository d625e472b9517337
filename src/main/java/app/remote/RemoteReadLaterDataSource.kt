/*
 * Adding and removing an item both take the context id, user uid, item id and token, while listing
 * takes the app id, analytics id and auth id token instead.
 */
package app.remote

import com.bravevan.networkcore.remote.response.readlater.RemoteReadLaterResponse
import resource.Resource

/** The reader's read-later list on the server. */
interface RemoteReadLaterDataSource {

    suspend fun addArticle(contextId: String, userUid: String, itemId: String, token: String): Resource<RemoteReadLaterResponse>

    suspend fun removeArticle(contextId: String, userUid: String, itemId: String, token: String): Resource<RemoteReadLaterResponse>

    suspend fun fetchArticles(appId: String, analyticsId: String, authIdToken: String): Resource<RemoteReadLaterResponse>
}
