/*
 * Turns each interest result into the feed list. Success results are mapped to text-only story
 * items and split into groups by the analytics config. Each group gets one trailing ad item, and
 * the groups are then flattened and posted to the view model's stories. Empty successes and errors
 * post to the refresh trigger instead, and other result types are ignored.
 */
package app.ui.stories

import android.view.View
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.google.android.gms.ads.AdSize
import kotlinx.coroutines.flow.FlowCollector
import model.Interest
import results.ApiResult

/**
 * Maps the fetched interests to story items, appends an ad item to each group
 * and publishes the result to the view model.
 */
class StoriesCollector(private val viewModel: InterestViewModel) : FlowCollector<ApiResult<List<Interest>>> {

    override suspend fun emit(value: ApiResult<List<Interest>>) {
        if (value is ApiResult.Success) {
            val items = value.data.map {
                StoryItem(
                    headline = it.headline,
                    type = StoryItemType.TYPE_ONLY,
                    description = it.description,
                    thumbnailImage = it.thumbnailImage,
                    articleUrl = it.articleUrl,
                    contentType = it.contentType,
                    storyId = it.storyId
                )
            }
            if (items.isNotEmpty()) {
                val stories = viewModel.storiesLiveData
                val useNimbus = viewModel.remoteConfig.isNimbusEnabled()
                // groupForAds decides the group sizes, and each group is copied to a mutable list
                // so the ad item can be appended.
                val groups = viewModel.analyticsConfig.groupForAds(items.toMutableList()).map { it.toMutableList() }
                val result = ArrayList<StoryItem>()
                for (group in groups) {
                    // Alternates between a Nativo ad and a display ad
                    val adTypes = arrayOf(StoryItemType.NATIVO, StoryItemType.AD)
                    // Pre-incrementing from -1 gives 0, 1, 2 and so on; even counts pick NATIVO
                    // and odd ones a display ad, so three groups get NATIVO, display, NATIVO.
                    var adType = adTypes[if (++viewModel.adRotationIndex % 2 == 0) 0 else 1]
                    if (adType == StoryItemType.AD) {
                        adType = if (useNimbus) StoryItemType.NIMBUS else StoryItemType.PUBMATIC
                    }
                    val adItem = StoryItem(type = adType)
                    // The rotation counter doubles as the ad position, so NATIVO items never get a
                    // view and display ads get the odd positions 1, 3 and so on.
                    val position = viewModel.adRotationIndex
                    var adView: View? = null
                    if (adType == StoryItemType.NIMBUS || adType == StoryItemType.PUBMATIC) {
                        adView = viewModel.adCache.createAdView(
                            adType == StoryItemType.NIMBUS,
                            position,
                            PageType.APP_INDEX,
                            AdSize.MEDIUM_RECTANGLE,
                            viewModel.featureFlags.targetingFor("interest")
                        )
                    }
                    adItem.adView = adView
                    // Once any batch holds a NATIVO slot, the flag stays true; this collector
                    // never clears it.
                    if (!viewModel.hasNativeAd && adItem.type == StoryItemType.NATIVO) {
                        viewModel.hasNativeAd = true
                    }
                    group.add(adItem)
                    result.addAll(group)
                }
                val storiesWithAds = result.toList()
                // Resetting here makes the next emission start the rotation again at NATIVO.
                viewModel.adRotationIndex = -1
                // Makes one tracking call for each NATIVO item in the posted list.
                storiesWithAds.filter { it.type == StoryItemType.NATIVO }.forEach { viewModel.analytics.track("nativo", "feed") }
                stories.j(storiesWithAds)
            } else {
                viewModel.refreshTrigger.j(Unit)
            }
        } else if (value is ApiResult.Error) {
            viewModel.refreshTrigger.j(Unit)
        }
    }
}
