package usecase

import app.stories.StoriesRepositoryHolder
import com.bravevan.domain.model.ui.stories.StoryItem
import resource.Resource

/**
 * Loads the stories the home-screen widgets list: the newest [count] of the market's latest
 * stories, fetched through the holder's top-stories repository. A failed fetch comes back as its
 * Error.
 */
class WidgetStoriesLoader(private val storiesRepositoryHolder: StoriesRepositoryHolder) {

    // fetchPage is typed Any? on TopStoriesRepository; TopStoriesRepositoryImp returns this type.
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(count: Int): Resource<List<StoryItem>> =
        storiesRepositoryHolder.topStoriesRepository.fetchPage(0, count) as Resource<List<StoryItem>>
}
