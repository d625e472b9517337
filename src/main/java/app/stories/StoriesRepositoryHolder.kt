package app.stories

import repository.TopStoriesRepository

/**
 * Holds a TopStoriesRepository and exposes it unchanged.
 */
class StoriesRepositoryHolder(val topStoriesRepository: TopStoriesRepository)
