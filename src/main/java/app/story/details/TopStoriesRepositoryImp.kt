package app.story.details

import app.cache.config.c_2
import com.bravevan.domain.model.ui.categories.TabType
import com.bravevan.domain.model.ui.stories.StoryItem
import config.AnalyticsConfig
import gk.H_2
import jk.p_2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import lk.d_2
import app.cache.stories.StoriesDataSource
import mapping.toStoriesWrapper
import app.stories.model.StoriesWrapper
import com.bravevan.networkcore.datasource.RemoteDataSource
import repository.TopStoriesRepository
import resource.Resource
import app.tabs.TabSourceProvider

class TopStoriesRepositoryImp(
    val remoteDataSource: RemoteDataSource,
    val localDataSource: StoriesDataSource,
    val myStorySorterFactory: TabSourceProvider,
    val wrapperMapper: AnalyticsConfig,
    coroutineContextHolder: d_2
) : TopStoriesRepository {

    /**
     * Both sorters are resolved once, at construction; the flow wrappers read newsSorter from here
     * on every emission.
     */
    val topStoriesSorter = myStorySorterFactory.sourceFor(TabType.TOP_STORIES)
    val newsSorter = myStorySorterFactory.sourceFor(TabType.NEWS)


    override fun pagedStories() = p_2(
        flow {
            // Emits exactly one fetch result per collection; each new collector triggers a fresh
            // remote call.
            emit(fetchStories())
        },
        FetchTopStoriesErrorHandler(3, null)
    )


    override suspend fun fetchPage(page: Int, size: Int): Resource<List<StoryItem>> =
        H_2.d(StoriesPageLoader(this, page, size, null))


    suspend fun loadCachedStories() = run {
        // Every wrapper subscribes to its own observeLatest() stream, so four separate local
        // observations stay open while merged is collected.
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


        // combine emits nothing until all four flows have produced a value, then the last flow's
        // list ends up first.
        c_2.w(merged)

    }

    /**
     * Success is remapped to a StoriesWrapper, Failure passes through unchanged, and any other
     * state becomes Loading(false).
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
