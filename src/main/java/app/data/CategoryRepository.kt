package app.data

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The feed of one category (section), by its id. */
interface CategoryRepository {
    /**
     * [categoryId] is the id the category's stories are stored under.
     */
    fun categoryStories(categoryId: String): Flow<Resource<List<StoryItem>>>
}
