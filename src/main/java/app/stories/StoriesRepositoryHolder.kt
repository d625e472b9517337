package app.stories

import app.cache.remote.TopStoriesRepository

/**
 * Holds a TopStoriesRepository and exposes it unchanged.
 */
class StoriesRepositoryHolder(val topStoriesRepository: TopStoriesRepository) {
    /** The stories of the home layout, as the top-stories screen lists them. */
    val source = TopStoriesSource(topStoriesRepository)
}
