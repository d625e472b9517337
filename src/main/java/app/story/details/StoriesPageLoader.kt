package app.story.details

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import resource.Resource

/**
 * Body of TopStoriesRepositoryImp.fetchPage: one page of the market's latest stories, newest
 * first. Page 0 holds the first [size] stories, page 1 the next [size], and so on; a page past the
 * end is empty. The stories come from one fetch of pagedStories, so a failed fetch passes its
 * Error on.
 */
class StoriesPageLoader(
    private val repository: TopStoriesRepositoryImp,
    private val page: Int,
    private val size: Int,
) : suspend (CoroutineScope) -> Resource<List<StoryItem>> {

    /**
     * Only the first emission is used, so a Loading that comes first is returned as is. For
     * example, page 2 with size 10 drops 20 stories and takes stories 21 to 30.
     */
    override suspend fun invoke(scope: CoroutineScope): Resource<List<StoryItem>> =
        when (val result = repository.pagedStories().first()) {
            is Resource.Success -> Resource.Success(result.data.latest.drop(page * size).take(size))
            is Resource.Error -> result
            is Resource.Loading -> result
        }
}
