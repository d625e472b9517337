package app.cache.remote

import jk.p_2

/**
 * fetchPage returns Any?, so callers must cast its result.
 */
interface TopStoriesRepository {

    /** State of the top stories
     */
    val state: p_2<*>

    /**
     * Fetches the top stories page, based on the [page] and [limit]
     *
     * @param page Page used to query the data
     * @param limit Limit number for pagination
     */
    suspend fun fetchPage(page: Int, limit: Int): Any?
}
