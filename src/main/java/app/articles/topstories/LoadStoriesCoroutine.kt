/*
 * Loads the top stories into the view model's state flow. The coroutine marks the state as
 * loading, then collects the repository's fetch flow, and the collector maps each Loading, Success
 * or Error resource onto a copy of the current state. On success it also builds the display list
 * with ad slots mixed among the stories, and stores that list both on the view model and in the
 * state.
 */
package app.articles.topstories

import adrequest.AdRequestParams
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class LoadStoriesCoroutine(private val viewModel: TopStoriesViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = viewModel._uiState
        val state = uiState.value
        // Set before collecting, so the screen shows loading even before the flow's first
        // emission.
        uiState.value = state.copy(isLoading = true)
        viewModel.repository.source.fetch().collect(StoriesCollector<Any?>(viewModel))
    }

    class StoriesCollector<T>(private val viewModel: TopStoriesViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Every emitted value is cast to Resource, so any other type throws; a resource of
            // none of the three handled kinds leaves the state unchanged.
            val resource = value as Resource<*>
            if (resource is Resource.Loading) {
                val uiState = viewModel._uiState
                val state = uiState.value
                uiState.value = state.copy(isLoading = resource.isLoading)
            } else if (resource is Resource.Success<*>) {
                // Null data skips the loop, so the stored list becomes empty rather than null.
                val stories = resource.data as List<*>?
                val items = ArrayList<StoryItem>()
                val enableNativoAds = viewModel.preferences.isNativeEnabled
                var type = StoryItemType.NATIVO
                if (stories != null) {
                    var itemCount = 0
                    // After every four counted stories an ad slot is inserted,
                    // alternating between a Nativo slot and a Nimbus/PubMatic slot
                    for (obj in stories) {
                        val item = obj as StoryItem
                        // The slot goes before whatever item follows the fourth counted story,
                        // whatever its type; a list that ends right after a fourth counted story
                        // gets no trailing slot.
                        if (itemCount == 4) {
                            var nextType = StoryItemType.AD
                            // type starts as NATIVO, so the first slot takes the else branch, the
                            // second takes this branch, the third the else branch again, and so
                            // on.
                            if (type === nextType) {
                                // The ad's position in the new list, e.g. 4 when the four items
                                // before it are all counted stories.
                                val nWid = items.lastIndex + 1
                                val adType =
                                    if (enableNativoAds) StoryItemType.NIMBUS else StoryItemType.PUBMATIC
                                val appHome = StoryItem(type = adType)
                                val cardStyle = AdRequestParams.STANDARD
                                appHome.cardStyle = cardStyle
                                val pageType = PageType.APP_HOME
                                val sectionLabel = viewModel.sectionLabel.value
                                appHome.view = viewModel.adHelper.createAdView(
                                    enableNativoAds,
                                    nWid,
                                    pageType,
                                    cardStyle,
                                    sectionLabel
                                )
                                items.add(appHome)
                                nextType = StoryItemType.NATIVO
                            } else {
                                viewModel.analytics.track("nativo", "article")
                                items.add(StoryItem(type = StoryItemType.NATIVO))
                            }
                            itemCount = 0
                            type = nextType
                        }
                        // Latest, latest sub-item, lead sub-item and promo items are still added
                        // but do not count toward the four.
                        if (item.type != StoryItemType.LATEST && item.type != StoryItemType.LATEST_SUB_ITEM && item.type != StoryItemType.LEAD_SUB_ITEM && item.type != StoryItemType.PROMO) {
                            itemCount++
                        }
                        items.add(item)
                    }
                }
                viewModel.stories = items
                val uiState = viewModel._uiState
                val state = uiState.value
                uiState.value = state.copy(
                    isLoading = false,
                    stories = viewModel.stories
                )
            } else if (resource is Resource.Error) {
                val uiState = viewModel._uiState
                val state = uiState.value
                uiState.value = state.copy(
                    isLoading = false,
                    error = resource.error
                )
            }
        }
    }
}
