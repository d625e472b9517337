/*
 * Keeps stories in a local store and exposes them as an observed stream. fetchFeeds pulls stories
 * from the remote source and writes them into that store. The two flows share only
 * storiesDataSource: fetchFeeds emits no stories itself, so callers read fetched stories through
 * getLatestNewsLocally. The remote call sends an empty header map.
 */
package app.repository

import config.AnalyticsConfig
import resource.Resource
import app.cache.mapping.entityToStoryItem
import app.cache.mapping.remoteToStoryItemEntity
import app.feeds2.RemoteFeedsDataSource
import app.cache.stories.StoriesDataSource
import com.bravevan.domain.model.ui.stories.StoryItem
import domain.contract.SubscriptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class FeedsRepositoryImp(
    private val storiesDataSource: StoriesDataSource,
    private val remoteDataSource: RemoteFeedsDataSource,
    private val settings: AnalyticsConfig,
    holder: CoroutineScope,
) : SubscriptionRepository {

    // An empty local cache is reported as still loading.
    override fun getLatestNewsLocally(): Flow<Resource<List<StoryItem>>> =
        storiesDataSource.observeAll().map { stories ->
            if (stories.isEmpty()) {
                Resource.Loading(true)
            } else {
                Resource.Success(stories.map { it.entityToStoryItem() })
            }
        }

    override fun fetchFeeds(): Flow<Resource<*>> =
        flow {

            val res =
                remoteDataSource.getFeeds(feedId = "al", headers = LinkedHashMap())

            // Sent after the network call returns and before the result is checked, so errors and
            // successes both get it. No Loading(true) comes before it in this flow.
            emit(Resource.Loading(false))
            when (res) {
                is Resource.Error -> {
                    // Re-wraps only res.error in a new Error instead of emitting res itself.
                    emit(Resource.Error(error = res.error))
                }

                is Resource.Loading -> {}
                is Resource.Success -> {
                    // Passes isClearData = true with the full fetched list. On success the flow
                    // ends after the insert and emits nothing more.
                    storiesDataSource.insertStories(
                        res.data.map { it.remoteToStoryItemEntity() },
                        isClearData = true,
                    )
                }
            }
        }
}
