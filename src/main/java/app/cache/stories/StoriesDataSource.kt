package app.cache.stories

import com.bravevan.cache.database.entities.topstories.StoriesWrapperEntity
import com.bravevan.cache.database.entities.topstories.StoryItemEntity
import kotlinx.coroutines.flow.Flow

interface StoriesDataSource {

    fun getStoriesFlow(categoryId: String): Flow<List<StoryItemEntity>>

    fun getStoryIds(categoryId: String): ArrayList<String>?

    suspend fun updateStory(storyId: String, isSaved: Boolean, categoryId: String? = null): Int

    fun getWrapper(): StoriesWrapperEntity?

    suspend fun saveWrapper(wrapper: StoriesWrapperEntity)

    suspend fun getStory(id: String): StoryItemEntity?

    suspend fun saveStory(storyItem: StoryItemEntity)

    /**
     * Updates the stories that are already stored and saves the new ones.
     */
    suspend fun insertStories(storyItems: List<StoryItemEntity>, isClearData: Boolean) {
        for (storyItem in storyItems) {
            val oldStory = getStory(storyItem.id)

            oldStory?.let {
                // With isClearData, an existing saved flag is kept (null counts as false); otherwise
                // every existing story is marked saved.
                val isSaved = if (isClearData) it.isSaved ?: false else true
                // A null incoming category keeps the stored one instead of clearing it.
                updateStory(storyItem.id, isSaved, storyItem.categoryId ?: it.categoryId)
            } ?: run {
                // Only stories not found by id are saved whole; existing ones get just the flag
                // and category update.
                saveStory(storyItem)
            }
        }
    }

    fun clearStories()

    fun deleteAll()

    suspend fun getStoryById(id: Long): StoryItemEntity?

    suspend fun getAllStories(): List<StoryItemEntity>

    fun observeAll(): Flow<List<StoryItemEntity>>

    fun observeLatest(): Flow<List<StoryItemEntity>>
}
