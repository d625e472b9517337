package usecase

import app.data.FeedRepository
import com.bravevan.domain.model.ui.stories.StoryItem
import domain.contract.SubscriptionRepository
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The "latest news" feed read from the stories cache of [repository] (Loading while it is empty). */
class RepositoryReader(private val repository: SubscriptionRepository) : FeedRepository {
    /**
     * Returns the repository's flow as it is, with no mapping and no fetch; it changes only when
     * the cache does.
     */
    override fun getFeeds(): Flow<Resource<List<StoryItem>>> = repository.getLatestNewsLocally()
}
