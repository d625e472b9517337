package content

import app.data.HomeRepository
import com.bravevan.domain.model.ui.stories.StoryItem
import domain.contract.SubscriptionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.Resource

/**
 * Refreshes the "latest news" feed of [repository] from the news API into its cache and reports
 * how that went: the end of loading, or the error.
 */
class ContentSource(private val repository: SubscriptionRepository) : HomeRepository {
    /**
     * Errors and loading pass through unchanged; a success is never emitted, only Loading(false).
     */
    override fun observeTopStories(): Flow<Resource<List<StoryItem>>> =
        repository.fetchFeeds().map { result ->
            when (result) {
                is Resource.Error -> result
                is Resource.Loading -> result
                // The refresh carries no stories; they reach the feed through the cache.
                is Resource.Success -> Resource.Loading(false)
            }
        }
}
