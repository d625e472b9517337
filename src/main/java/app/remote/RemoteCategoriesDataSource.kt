package app.remote

import com.bravevan.networkcore.remote.response.category.RemoteCategoryWrapper
import resource.Resource

/** The navigation categories served for a market and lineage. */
interface RemoteCategoriesDataSource {

    /**
     * market and lineage together select the set of categories served.
     */
    suspend fun getCategories(market: String, lineage: String): Resource<RemoteCategoryWrapper>
}
