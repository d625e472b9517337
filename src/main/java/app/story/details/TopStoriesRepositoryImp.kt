/*
 * Serves top stories in two ways: a remote fetch mapped into a StoriesWrapper, and a one-shot
 * snapshot merged from four views of the local cache. Both tab sources are resolved once at
 * construction. The three map-flow wrappers read the news source through this repository.
 */
package app.story.details

import com.bravevan.domain.model.ui.categories.TabType
import com.bravevan.domain.model.ui.stories.StoryItem
import config.AnalyticsConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import app.cache.stories.StoriesDataSource
import mapping.toStoriesWrapper
import app.stories.model.StoriesWrapper
import com.bravevan.networkcore.datasource.RemoteDataSource
import app.cache.remote.TopStoriesRepository
import resource.Resource
import app.tabs.TabSourceProvider

class TopStoriesRepositoryImp(
    val remoteDataSource: RemoteDataSource,
    val localDataSource: StoriesDataSource,
    val myStorySorterFactory: TabSourceProvider,
    val wrapperMapper: AnalyticsConfig,
    coroutineContextHolder: CoroutineScope
) : TopStoriesRepository {

    val topStoriesSorter = myStorySorterFactory.sourceFor(TabType.TOP_STORIES)
    val newsSorter = myStorySorterFactory.sourceFor(TabType.NEWS)


    /**
     * Cold single-value flow: each collection runs one remote fetch, and exceptions it throws go
     * to FetchTopStoriesErrorHandler.
     */
    override fun pagedStories() =
        flow {
            emit(fetchStories())
        }.catch(
        FetchTopStoriesErrorHandler()
    )


    /**
     * StoriesPageLoader runs as the scope block with this repository, page and size; the call
     * returns only after it and its children finish.
     */
    override suspend fun fetchPage(page: Int, size: Int): Resource<List<StoryItem>> =
        coroutineScope(StoriesPageLoader(this, page, size))


    suspend fun loadCachedStories() = run {
        // Each of the four wrappers gets its own observeLatest flow, so collecting merged starts
        // four separate observations.
        val storiesFlow = StoriesPagingSource(localDataSource.observeLatest())


        val test1 = MergedStoriesFlow(storiesFlow, this)
        val titleSortedStories = StoriesMapFlow(LocalStoriesFlow(localDataSource.observeLatest()), this)
        val largeTitle = StoriesMapFlowTwo(RecentStoriesFlow(localDataSource.observeLatest()), this)
        val category = StoriesMapFlowThree(StoriesFlowMapper(localDataSource.observeLatest()), this)


        // Each step puts the newly combined list in front of the lists gathered so far.
        val merged = combine(
            combine(
                combine(test1, titleSortedStories) { gathered, next -> next + gathered },
                largeTitle
            ) { gathered, next -> next + gathered },
            category
        ) { gathered, next -> next + gathered }


        // combine waits until all four flows have emitted once. With lists A, B, C, D from test1
        // through category, the first value is D + C + B + A, and first() then cancels all four.
        merged.first()

    }

    /**
     * Success data is remapped, Error passes through unchanged, and any other result becomes
     * Loading(false).
     */
    private suspend fun fetchStories(): Resource<StoriesWrapper> =
        when (val response = remoteDataSource.getStories("al")) {

            is Resource.Success -> {
                val mapped = response.data.toStoriesWrapper()
                Resource.Success(mapped)
            }

            is Resource.Error -> response
            else -> Resource.Loading(false)
        }

}
