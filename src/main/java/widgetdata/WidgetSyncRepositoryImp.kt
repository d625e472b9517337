/*
 * Refreshes the stories cache in the background. sync starts one fetch of the feed chosen by the
 * device's affiliate info and replaces the cached stories only when that fetch succeeds.
 */
package widgetdata

import app.cache.mapping.remoteToStoryItemEntity
import app.cache.stories.StoriesDataSource
import app.feeds2.RemoteFeedsDataSource
import config.AdvanceRemoteConfig
import config.AnalyticsConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.Resource
import widgets.WidgetSyncRepository

/**
 * Refreshes the stories cache from the market's latest-news feed, as FeedsRepositoryImp.fetchFeeds
 * does; a failed fetch leaves the cache as it is.
 */
class WidgetSyncRepositoryImp(
    private val remoteFeedsDataSource: RemoteFeedsDataSource,
    private val storiesDataSource: StoriesDataSource,
    private val deviceInfo: AnalyticsConfig,
    remoteConfig: AdvanceRemoteConfig,
    private val coroutineScope: CoroutineScope,
) : WidgetSyncRepository {

    /**
     * Launched in the injected scope, so the returned Job can be joined or cancelled and ends with
     * that scope.
     */
    override fun sync(): Job = coroutineScope.launch {
        val result = remoteFeedsDataSource.getFeeds(feedId = deviceInfo.getAffiliateInfo(), headers = LinkedHashMap())
        if (result is Resource.Success) {
            // isClearData = true replaces the cache instead of adding to it. An Error or Loading
            // result skips this step.
            storiesDataSource.insertStories(result.data.map { it.remoteToStoryItemEntity() }, isClearData = true)
        }
    }
}
