package app.cache.remote

import app.stories.model.StoriesWrapper
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * fetchPage returns Any?, so callers must cast its result.
 */
interface TopStoriesRepository {

    /** State of the top stories
     */
    fun pagedStories(): Flow<Resource<StoriesWrapper>>

    /**
     * Fetches the top stories page, based on the [page] and [limit]
     *
     * @param page Page used to query the data
     * @param limit Limit number for pagination
     */
    suspend fun fetchPage(page: Int, limit: Int): Any?
}
