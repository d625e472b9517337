package adapters

import app.data.StoryRepository
import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.Resource
import widgets.WidgetRepository

/** The cached stories of one category, from the stories [repository] (newest first). */
class RepositoryAdapter(private val repository: WidgetRepository) : StoryRepository {
    /**
     * Each emission of the latest stories is filtered again; a category with no stories gives an
     * empty Success, never an error.
     */
    override fun storyStream(categoryId: String): Flow<Resource<List<StoryItem>>> =
        repository.latestStories().map { stories ->
            Resource.Success(stories.filter { it.categoryId == categoryId })
        }
}
