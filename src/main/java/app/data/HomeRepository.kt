package app.data

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The refresh of the "latest news" feed from the news API; the feed screen reads only its errors. */
interface HomeRepository {
    /**
     * Only the Error values matter to the feed screen.
     */
    fun observeTopStories(): Flow<Resource<List<StoryItem>>>
}
