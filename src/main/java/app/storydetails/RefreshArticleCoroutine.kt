/*
 * Reloads the current article from StoryDetailsRepository and publishes each result into
 * storyState. On Success it stores the story and its web URL, turns each AD element into a Nimbus
 * or PubMatic ad view, and attaches a Taboola overlay to each TABOOLA element. It then publishes
 * the story and calls onStoryLoaded. Loading and Error results replace the whole view state, so a
 * story shown earlier is dropped from it.
 */
package app.storydetails

import adrequest.AdRequestParams
import android.view.View
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import repository.StoryDetailsRepository
import resource.Resource

suspend fun StoryDetailsViewModel.onRefreshArticle() {
    // The cast throws ClassCastException if the holder contains any other type.
    val repository = repositoryHolder.value as StoryDetailsRepository
    repository.refreshArticle(articleId, isGifted, giftedExpiresOn.orEmpty()).collect { result ->
        when (result) {
            is Resource.Loading ->
                storyState.value = StoryDetailsViewState(isLoading = result.isLoading)
            is Resource.Success -> {
                story = result.data
                storyUrl = "https://www.news.example${story?.websiteUrl}"

                // Read once per Success, so every ad element in this story gets the same ad
                // network.
                val useNimbus = adConfig.isNimbusEnabled()
                story?.elements?.let { storyElements ->
                    storyElements.forEachIndexed { index, storyItem ->
                        if (storyItem.type == StoryItemType.AD) {
                            storyItem.cardStyle = AdRequestParams.DEFAULT
                            if (useNimbus) {
                                storyItem.type = StoryItemType.NIMBUS
                                storyItem.view = createAdView(index, true) as View
                            } else {
                                storyItem.type = StoryItemType.PUBMATIC
                                storyItem.view = createAdView(index, false) as POBBannerView
                            }
                        } else if (storyItem.type == StoryItemType.TABOOLA) {
                            storyItem.overlayView = overlayFactory.loadClassicUnit(storyUrl ?: "")
                            analytics.track("taboola", "article")
                        }
                    }
                }
                // Published only after all elements have been changed, so observers receive the
                // story with its ad and overlay views already set.
                story?.let { storyState.value = StoryDetailsViewState(story = it) }
                onStoryLoaded()
            }
            is Resource.Error -> {
                storyState.value = StoryDetailsViewState(error = result.error)
            }
        }
    }
}
