package widgetdata

import app.cache.stories.StoriesDataSource
import app.feeds2.RemoteFeedsDataSource
import app.story.details.LocalStoriesFlow
import com.bravevan.domain.model.ui.stories.StoryItem
import config.AnalyticsConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import widgets.WidgetRepository

/** The widgets' stories from the stories cache (AppComponent builds it with the feed source as well). */
class WidgetRepositoryImp(
    remoteFeedsDataSource: RemoteFeedsDataSource,
    private val storiesDataSource: StoriesDataSource,
    deviceInfo: AnalyticsConfig,
    coroutineScope: CoroutineScope,
) : WidgetRepository {

    /**
     * Every call wraps a new observation of the latest stories. Nothing here fetches, so the cache
     * only changes through sync or other writers.
     */
    override fun latestStories(): Flow<List<StoryItem>> = LocalStoriesFlow(storiesDataSource.observeLatest())
}
