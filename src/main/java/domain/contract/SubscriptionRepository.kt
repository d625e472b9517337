package domain.contract

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The latest-news feed: the cached stories, and a refresh from the news API into the cache. */
interface SubscriptionRepository {

    fun getLatestNewsLocally(): Flow<Resource<List<StoryItem>>>

    /**
     * Refreshes the cache that getLatestNewsLocally reads from.
     */
    fun fetchFeeds(): Flow<Resource<*>>
}
