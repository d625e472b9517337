/*
 * Loads the stories for one category, inserts ad slots among them and publishes the result as
 * FeedsViewState through uiState. Callers set categoryId, and parentId for nested categories, and
 * assign adCache, then call loadFeeds. loadFeeds collects two flows: the main stream fills
 * stories, loading and error, while a second story stream adds only errors, and only while no
 * stories are present. buildPath turns the ids into the ad path used for ad views and Nativo
 * placement.
 */
package app.feeds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdCache
import config.AnalyticsConfig
import app.analytics.tracking.AnalyticsTracker
import app.auth0.ViewUtils
import config.AdvanceRemoteConfig
import app.data.CategoryRepository
import app.data.FeedRepository
import app.data.HomeRepository
import app.data.StoryRepository
import adrequest.AdRequestParams
import resource.Resource
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.domain.model.ui.stories.StoryItemType.AD
import com.bravevan.domain.model.ui.stories.StoryItemType.NATIVO
import com.bravevan.domain.model.ui.stories.StoryItemType.NIMBUS
import com.bravevan.domain.model.ui.stories.StoryItemType.PUBMATIC
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class FeedsViewModel @Inject constructor(
    private val feedRepository: FeedRepository,
    private val homeRepository: HomeRepository,
    private val categoryRepository: CategoryRepository,
    private val storyRepository: StoryRepository,
    private val settings: ViewUtils,
    private val featureFlags: AnalyticsConfig,
    private val adsConfig: AdvanceRemoteConfig,
    private val analyticsLog: AnalyticsTracker
) : ViewModel() {

    /**
     * Read at every call of buildPath and loadFeeds, so they must be set before loading.
     */
    var parentId: String? = null
    var categoryId: String? = null

    /**
     * Starts in a loading state so progress shows before loadFeeds runs; every update replaces the
     * whole value through copy.
     */
    val uiState = MutableStateFlow(FeedsViewState(isLoading = true))
    private val categoryFlow = MutableStateFlow<String?>(null)
    /**
     * The same MutableStateFlow instance as categoryFlow, which storyFlow sets to categoryId for
     * feeds other than latestNews; otherwise it stays null.
     */
    val categoryState = categoryFlow

    /**
     * Must be assigned before loadFeeds gets a success whose slots need a NIMBUS or PUBMATIC view,
     * or reading it throws.
     */
    lateinit var adCache: AdCache

    /**
     * Counts ad slots within one success emission: it starts at -1, goes up before each slot and
     * is reset to -1 afterwards.
     */
    var adCounter = -1
    private var adsShown = false

    override fun onCleared() {
        val stories = uiState.value.stories?.filter { it.type == StoryItemType.AD }
        for (story in stories.orEmpty()) {
        }
    }

    /**
     * With no parentId the categoryId is used and a leading slash is added if missing, so sports
     * becomes /sports. With a parentId the two ids are joined with nothing between them, so /news/
     * and local give /news/local. The result is null only when both ids are null.
     */
    fun buildPath(): String? {
        var path =
            if (parentId == null) {
                when (categoryId) {
                    "latestNews" -> "/latestNews"
                    "topStories" -> "/topStories"
                    else -> categoryId
                }
            } else {
                parentId+categoryId
            }
        if (path != null) {
            if (!path.startsWith("/")) {
                path = "/$path"
            }
        }
        return path
    }

    /** The sponsored-content section the feed's Nativo slots load from: the feed's ad path. */
    fun getNativoPlacement(): String? = buildPath()

    fun loadFeeds() {
        // Shows loading at once, before the coroutine's first emission arrives.
        uiState.value = uiState.value.copy(isLoading = true)
        viewModelScope.launch(Dispatchers.IO) {
            // latestNews uses the general feed; any other id goes to the category stream, and a
            // null id is passed as an empty string.
            val stream =
                if (categoryId == "latestNews")
                    feedRepository.getFeeds()
                else
                    categoryRepository.categoryStories(categoryId ?: "")
            stream.collect { result ->
                if (result is Resource.Loading) {
                    uiState.value = uiState.value.copy(isLoading = result.isLoading)
                } else if (result is Resource.Success) {

                    // The list is built and uiState is written on the main thread, so reading
                    // oldValue and writing the new state happen in order.
                    withContext(Dispatchers.Main) {
                        // Copy current value of UI state
                        val oldValue = uiState.value
                        val baseStories = result.data
                        val useNimbus = adsConfig.isNimbusEnabled()
                        // Chunk up for inserting ads
                        val chunks =
                            featureFlags
                                .chunk(baseStories.toMutableList())
                                .map { it.toMutableList() }
                        val chunksWithAds = mutableListOf<StoryItem>()
                        for (chunk in chunks) {
                            val adRotation = arrayOf(NATIVO, AD)
                            adCounter += 1
                            // Even counter values pick NATIVO and odd ones pick a display slot,
                            // which becomes NIMBUS when the remote flag is on and PUBMATIC
                            // otherwise. The first chunk gets NATIVO, the second NIMBUS or
                            // PUBMATIC and the third NATIVO again.
                            var adType = adRotation[if (adCounter % 2 == 0) 0 else 1]
                            if (adType == AD)
                                adType = if (useNimbus) NIMBUS else PUBMATIC
                            val ad =
                                StoryItem(
                                    type = adType
                                )
                            ad.type = adType
                            ad.cardStyle = AdRequestParams.DEFAULT
                            // Only NIMBUS and PUBMATIC slots get a view from adCache, requested
                            // with the Nimbus flag, the slot counter and the feed's ad path;
                            // NATIVO slots keep a null view.
                            ad.view =
                                if (adType == NIMBUS || adType == PUBMATIC)
                                    adCache.getAdView(
                                        adType == NIMBUS,
                                        adCounter,
                                        PageType.APP_INDEX,
                                        params = AdRequestParams.DEFAULT,
                                        adPath = buildPath()
                                    )
                                else null


                            if (!adsShown && ad.type == AD) {
                                adsShown = true
                            }
                            analyticsLog.track("nativo", "Feed")
                            chunk.add(ad)
                            chunksWithAds.addAll(chunk)
                        }
                        val stories = chunksWithAds.toList()
                        // Resetting here makes the next emission number its slots from 0 again
                        // instead of continuing.
                        adCounter = -1
                        stories.filter { it.type == NATIVO }.forEach {
                            analyticsLog.track("nativo", "feed")
                        }
                        // Copies the state captured before building, so only isLoading and stories
                        // change and any earlier error stays set.
                        uiState.value =
                            oldValue
                                .copy(isLoading = false, stories = stories)
                    }
                } else if (result is Resource.Error) {
                    // An error result whose error is null leaves the state untouched, including
                    // isLoading.
                    result.error?.let { error ->
                        uiState.value =
                            uiState.value.copy(isLoading = false, error = error)
                    }
                }
            }
        }
        // A local function: for latestNews it observes top stories; otherwise it first publishes
        // categoryId to categoryFlow and then streams that category's stories.
        suspend fun storyFlow(): Flow<Resource<List<StoryItem>>> {
            return if (categoryId == "latestNews") {
                homeRepository.observeTopStories()
            } else {
                categoryFlow.value = categoryId

                storyRepository.storyStream(categoryId ?: "")
            }
        }
        // Only errors from this stream are used, and only while no stories are present, so a
        // failure here never replaces a loaded feed.
        viewModelScope.launch(Dispatchers.IO) {
            storyFlow().collect { result ->
                if (result is Resource.Error) {
                    if (uiState.value.stories.isNullOrEmpty()) {
                        result.error?.let { uiState.value = uiState.value.copy(isLoading = false, error = result.error!!) }
                    }
                }
            }
        }
    }

}
