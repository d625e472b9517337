package app.data

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The "latest news" feed as the section screens list it. */
interface FeedRepository {
    /**
     * Takes no category: there is only one such feed.
     */
    fun getFeeds(): Flow<Resource<List<StoryItem>>>
}
