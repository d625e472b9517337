package app.data

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The stored stories of one category; the feed screen reads only its errors. */
interface StoryRepository {
    /**
     * Same Resource shape as categoryStories, for one category.
     */
    fun storyStream(categoryId: String): Flow<Resource<List<StoryItem>>>
}
