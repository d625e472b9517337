/*
 * Turns each Resource emission from a story search flow into a new SearchViewState on the view
 * model. Loading and Error map straight to state, and an empty success sets the empty flag. A
 * non-empty result is split into chunks, and one ad slot is appended after each chunk. The view
 * model's lastIndex and initialLoad are read and changed while the list is built.
 */
package app.search.viewmodel

import adrequest.AdRequestParams
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.ui.articles.feeds.search.SearchViewModel
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class SearchCollector(
    val viewModel: SearchViewModel,
) : FlowCollector<Resource<List<StoryItem>>> {
    override suspend fun emit(resource: Resource<List<StoryItem>>) {
        when (resource) {
            is Resource.Loading -> viewModel.state.value = SearchViewState(isLoading = resource.isLoading)
            is Resource.Error -> viewModel.state.value = SearchViewState(error = resource.error)
            is Resource.Success -> {
                if (resource.data.isEmpty()) {
                    viewModel.state.value = SearchViewState(empty = true)
                } else {
                    // Read once per result list, so every display slot in this list uses the same
                    // ad source.
                    val nimubs = viewModel.dispatchers.isNimbusEnabled()
                    // Each chunk is copied into a mutable list so that its ad slot can be
                    // appended.
                    val chunks = viewModel.analyticsConfig.chunk(resource.data.toMutableList()).map { it.toMutableList() }
                    val stories = ArrayList<StoryItem>()
                    for (chunk in chunks) {
                        // Each chunk ends with an ad slot that alternates between native and display ads.
                        val slotTypes = arrayOf(StoryItemType.NATIVO, StoryItemType.AD)
                        // The index is incremented before the parity test. Starting from -1, as
                        // the reset below leaves it, the first chunk gets 0 and so NATIVO. The
                        // second chunk gets 1 and so a display ad.
                        var type = slotTypes[if (++viewModel.lastIndex % 2 == 0) 0 else 1]
                        if (type == StoryItemType.AD) {
                            type = if (nimubs) StoryItemType.NIMBUS else StoryItemType.PUBMATIC
                        }
                        val item = StoryItem(
                            type = type
                        ).apply {
                            cardStyle = AdRequestParams.DEFAULT
                            view = when (type) {
                                // The first argument is true here and false in the PUBMATIC
                                // branch. NATIVO items get no view.
                                StoryItemType.NIMBUS -> viewModel.adCache.getAdView(
                                    type == StoryItemType.NIMBUS,
                                    viewModel.lastIndex,
                                    PageType.APP_INDEX,
                                    cardStyle
                                )

                                StoryItemType.PUBMATIC -> viewModel.adCache.getAdView(
                                    type == StoryItemType.NIMBUS,
                                    viewModel.lastIndex,
                                    PageType.APP_INDEX,
                                    cardStyle
                                )

                                else -> null
                            }
                        }
                        if (!viewModel.initialLoad && item.type == StoryItemType.AD) viewModel.initialLoad =
                            true
                        chunk.add(item)
                        stories.addAll(chunk)
                    }
                    // This reset makes the next result list start again with a native slot.
                    viewModel.lastIndex = -1
                    viewModel.state.value = SearchViewState(stories = stories.toList())
                }
            }
        }
    }
}
