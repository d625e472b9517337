package app.repository

import app.cache.mapping.entityToStoryItem
import app.cache.stories.StoriesDataSource
import resource.Resource
import com.bravevan.cache.database.entities.topstories.StoryItemEntity
import com.bravevan.domain.model.ui.stories.StoryItem
import domain.contract.StoriesSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository implementation responsible for searching stories from both
 * local cache and secondary sources.
 */
class SearchRepositoryImp(
    private val storiesDataSource: StoriesDataSource,
) : StoriesSource {

    override fun observeStories(
        searchText: String
    ): Flow<Resource<List<StoryItem>>> {

        return flow {

            /**
             * Searches stories.
             *
             * This flow performs the following operations:
             * - Emits a loading state
             * - Searches the local stories for the text and emits them
             * - Collects the stories of the stored wrapper
             * - Filters them by content, caption, subtitle or headline
             * - Combines local and filtered results avoiding duplicates and emits them
             */
            emit(Resource.Loading(true))
            // The stored stories whose content, caption, subtitle or headline holds the search
            // text (case-insensitive), as the wrapper's stories are matched below.
            val localStoriesId =
                storiesDataSource.getAllStories().filter { listOfNotNull(it.content, it.caption, it.subtitle, it.headline).any { text -> text.contains(searchText, ignoreCase = true) } }.map { it.entityToStoryItem() }
            // Local matches are emitted first, so a collector may see two Success values in
            // sequence.
            emit(Resource.Success(localStoriesId))
            // Result is null when no wrapper is stored or it has no latest stories, and then only the
            // local results are emitted.
            val secondaryAdsData = storiesDataSource.getWrapper()?.let { table ->
                table.latest?.let { news ->
                    val inNews = news.plus(table.elements ?: emptyList())

                    // Missing curated groups contribute nothing rather than aborting the merge.
                    val withArticles = inNews.plus(table.curated?.topStories ?: emptyList())
                    val withBusiness = withArticles.plus(table.curated?.news ?: emptyList())
                    val withType = withBusiness.plus(table.curated?.sports ?: emptyList())
                    val withForecasts = withType.plus(table.curated?.lifeAndCulture ?: emptyList())
                    withForecasts
                }
            }
            if (secondaryAdsData != null) {
                val filteredList = mutableListOf<StoryItemEntity>()
                // Matching is case-insensitive on any of four text fields; a null field counts as
                // no match.
                secondaryAdsData.forEach { entity ->
                    if ((entity.content?.contains(searchText, ignoreCase = true) == true ||
                                entity.caption?.contains(searchText, ignoreCase = true) == true ||
                                entity.subtitle?.contains(searchText, ignoreCase = true) == true ||
                                entity.headline?.contains(searchText, ignoreCase = true) == true)
                    ) {
                        filteredList.add(entity)
                    }
                }
                val filteredStoryList = filteredList.map { it.entityToStoryItem() }
                // Local results come first, so distinctBy keeps the local copy when both share an
                // id.
                val finalStoryList = localStoriesId.plus(filteredStoryList)
                // Duplicates inside the wrapper groups are also collapsed here, keeping the first
                // occurrence.
                val uniqueStories = finalStoryList.distinctBy { it.id }
                emit(Resource.Success(uniqueStories))
            }

        }.flowOn(Dispatchers.IO)
    }
}
