package app.stories

import app.cache.remote.TopStoriesRepository

/**
 * Holds a TopStoriesRepository and exposes it unchanged.
 */
class StoriesRepositoryHolder(val topStoriesRepository: TopStoriesRepository)
