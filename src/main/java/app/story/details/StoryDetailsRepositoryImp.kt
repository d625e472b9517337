package app.story.details

import app.cache.stories.StoriesDataSource
import com.bravevan.domain.model.ui.interest.Interest
import com.bravevan.domain.model.ui.interest.InterestType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.networkcore.datasource.RemoteDataSource
import config.AnalyticsConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.StoryDetailsRepository
import resource.Resource

/**
 * Articles from the story cache (Room) and the news server ([GetStoryByCoroutine]); a fetched story
 * is saved to the cache on [coroutineScope].
 */
class StoryDetailsRepositoryImp(
    val cache: StoriesDataSource,
    val remoteDataSource: RemoteDataSource,
    private val analyticsConfig: AnalyticsConfig,
    val coroutineScope: CoroutineScope,
) : StoryDetailsRepository {

    /**
     * Each collection of this flow runs a new GetStoryByCoroutine, so two collectors fetch the
     * article twice.
     */
    override fun refreshArticle(articleId: String, isGifted: Boolean, expiresOn: String): Flow<Resource<StoryItem>> =
        flow { GetStoryByCoroutine(this@StoryDetailsRepositoryImp, articleId, isGifted, expiresOn).invoke(this) }

    override fun fetchTaxonomies(storyId: String, market: String?, cached: Boolean): Flow<Resource<StoryItem>> = flow {
        // Loading(true) comes before the request and Loading(false) after it, whatever the result,
        // so a spinner also stops on an error.
        emit(Resource.Loading(true))
        val result = remoteDataSource.get<RemoteTaxonomy>(
            url = "https://nudge.example/taxonomy",
            params = mapOf("id" to storyId, "market" to market)
        )
        emit(Resource.Loading(false))
        // Only Success and Error reach the collector; any other result from get is dropped.
        when (result) {
            is Resource.Success -> emit(Resource.Success(StoryItem(
                id = result.data.id,
                interests = result.data.interests.map { Interest(it.id, it.name, InterestType.fromType(it.type), it.score) },
            )))
            is Resource.Error -> emit(result)
            else -> Unit
        }
    }

    /**
     * The story as it is shown: an ad slot (AD) after each run of body blocks that
     * [AnalyticsConfig.chunk] makes, except the last, and the Taboola unit (TABOOLA) at the end. The
     * slots of an earlier pass are dropped first; the story itself, which is also being cached, is
     * left as it is.
     */
    fun insertAds(story: StoryItem): StoryItem {
        // Dropping earlier slots keeps a second pass from doubling them. A story without elements
        // comes back unchanged, with no Taboola unit.
        val blocks = story.elements?.filter { it.type !in AD_TYPES } ?: return story
        val runs = analyticsConfig.chunk(blocks.toMutableList())
        val elements = ArrayList<StoryItem>()
        runs.forEachIndexed { index, run ->
            elements.addAll(run)
            // No slot follows the last run. Three runs of story "42" give slots "42-ad-0" and
            // "42-ad-1".
            if (index < runs.lastIndex) elements.add(StoryItem(id = "${story.id}-ad-$index", type = StoryItemType.AD))
        }
        elements.add(StoryItem(id = "${story.id}-taboola", type = StoryItemType.TABOOLA))
        return story.copy(elements = elements)
    }

    private companion object {
        val AD_TYPES = setOf(StoryItemType.AD, StoryItemType.NIMBUS, StoryItemType.PUBMATIC, StoryItemType.TABOOLA)
    }
}
