/*
 * Serves news categories cache first. getCategories emits the locally stored list when the table
 * has rows. When it has none, it fetches categories from the remote source, filters them, stores
 * them and then emits them. The flow emits at most one Success, and it emits nothing when the
 * remote call gives Loading or Error. deleteAllCategories launches the delete on the injected
 * scope and returns without waiting for it. Once the table is empty, the next getCategories call
 * goes to the network again.
 */
package app.repository

import config.AnalyticsConfig
import resource.Resource
import app.cache.categories.TopStoriesDao
import app.remote.RemoteCategoriesDataSource
import com.bravevan.networkcore.remote.response.category.RemoteCategoryWrapper
import domain.contract.ArticleStore
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class CategoriesRepositoryImp (
    private val localDataSource: TopStoriesDao,
    private val remoteDataSource: RemoteCategoriesDataSource,
    analyticsConfig: AnalyticsConfig,
    private val scope: CoroutineScope,
) : ArticleStore {

    override fun deleteAllCategories() {
        scope.launch {
            localDataSource.deleteAll()
        }
    }

    override fun getCategories():
            Flow<Resource<*>> =
        flow {
            val localCategories = localDataSource.getAll()
            // A cache with any rows is never refreshed here; only an empty table starts a remote
            // fetch.
            if (localCategories.isNotEmpty()) {
                Logger2.log("pushing dta")
                emit(
                    Resource.Success(
                        localCategories.map { it.toCategory() },
                    ),
                )
            } else {
                // The result data is cast to RemoteCategoryWrapper, and entries whose path is
                // exactly "/betting" are dropped, so they never reach the table. Loading and Error
                // end the flow with no emission; an Error is only logged.
                val remoteCategories =
                    when (val res =
                        remoteDataSource.getCategories(
                            market = "al",
                            lineage = "native-app-news",
                        )) {
                        is Resource.Loading -> return@flow
                        is Resource.Success -> {
                            (res.data as RemoteCategoryWrapper).categories.filter { it.path != "/betting" }
                        }

                        is Resource.Error -> {
                            Logger2.log("Error: $res")
                            return@flow
                        }
                    }
                val categoryEntities =
                    remoteCategories.map {
                        it.toCategoryEntity(null)
                    }
                localDataSource
                    .insertAll(
                        ArrayList(categoryEntities),
                    )
                // The emitted list is built from the entities just passed to insertAll, not read
                // back from the table.
                emit(
                    Resource.Success(
                        categoryEntities.map {
                            it.toCategory()
                        },
                    ),
                )
            }
        }
}
