package app.search.viewmodel

import Ij.s_2
import Ij.u_2
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.ui.articles.feeds.search.SearchViewModel
import resource.Resource
import jk.i_2
import style.CardStyle

class SearchCollector(
    val viewModel: SearchViewModel,
) : i_2<Resource<List<StoryItem>>> {
    override suspend fun a(resource: Resource<List<StoryItem>>) {
        when (resource) {
            is Resource.Loading -> viewModel.state.i(null, SearchViewState(isLoading = resource.isLoading))
            is Resource.Error -> viewModel.state.i(null, SearchViewState(error = resource.error))
            is Resource.Success -> {
                // An empty result is reported as its own state rather than as an empty story list.
                if (resource.data.isEmpty()) {
                    viewModel.state.i(null, SearchViewState(empty = true))
                } else {
                    val nimubs = viewModel.dispatchers.isNimbusEnabled()
                    val chunks = u_2.K(u_2.O(resource.data)).map { u_2.q0(it) }
                    val stories = ArrayList<StoryItem>()
                    for (chunk in chunks) {
                        // Each chunk ends with an ad slot that alternates between native and display ads.
                        val slotTypes = arrayOf(StoryItemType.NATIVO, StoryItemType.AD)
                        // The shared counter is pre-incremented, so from -1 the first chunk gets
                        // index 0 and a NATIVO slot, the second an AD slot, and so on alternately.
                        var type = slotTypes[if (++viewModel.lastIndex % 2 == 0) 0 else 1]
                        if (type == StoryItemType.AD) {
                            // AD is always replaced here, so the later AD check on item.type never
                            // sets initialLoad.
                            type = if (nimubs) StoryItemType.NIMBUS else StoryItemType.PUBMATIC
                        }
                        val item = StoryItem(
                            type = type
                        ).apply {
                            cardStyle = CardStyle.AD
                            view = when (type) {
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
                        // Only the first qualifying ad flips initialLoad; it is never reset here.
                        if (!viewModel.initialLoad && item.type == StoryItemType.AD) viewModel.initialLoad =
                            true
                        chunk.add(item)
                        s_2.C(chunk, stories)
                    }
                    // Resetting to -1 makes every new result start its slot pattern at NATIVO
                    // again.
                    viewModel.lastIndex = -1
                    viewModel.state.i(null, SearchViewState(stories = u_2.p0(stories)))
                }
            }
        }
    }
}
