/*
 * Fetches the navigation categories through the remote data source's get, with market and lineage
 * as its params, and returns that Resource unchanged.
 */
package app.remote

import com.bravevan.networkcore.datasource.RemoteDataSource
import com.bravevan.networkcore.remote.response.category.RemoteCategoryWrapper
import resource.Resource

class RemoteCategoriesDataSourceImp(private val remoteDataSource: RemoteDataSource) : RemoteCategoriesDataSource {

    override suspend fun getCategories(market: String, lineage: String): Resource<RemoteCategoryWrapper> =
        remoteDataSource.get(
            url = "https://nudge.example/categories",
            params = mapOf("market" to market, "lineage" to lineage)
        )
}
