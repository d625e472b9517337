package app.stories

import app.cache.remote.TopStoriesRepository
import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.Resource

/** The top stories of the market's home layout, read through [repository]. */
class TopStoriesSource(private val repository: TopStoriesRepository) {

    /**
     * One fetch of the top-stories layout: its home elements in order (the curated stories, then
     * the LATEST and AUTO blocks). Errors and loading states pass through unchanged.
     */
    fun fetch(): Flow<Resource<List<StoryItem>>> =
        repository.pagedStories().map { result ->
            when (result) {
                is Resource.Success -> Resource.Success(result.data.elements)
                is Resource.Error -> result
                is Resource.Loading -> result
            }
        }
}
