/*
 * Supplies the body of the pull-to-refresh box: unless the composer can skip, it resolves the
 * lazily built story-type array and hands it, with the stories and the screen's collaborators, to
 * StoryList.
 */
package app.articles.topstories

import access.AccessState
import app.analytics.tracking.AnalyticsTracker
import androidx.compose.runtime.Composer
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.compose.articles.topstories.types.TopStoriesTypes
import config.StoryConfig
import layout.RefreshBoxScope
import app.home.NavRouter
import pager.PagerState
import config.AnalyticsConfig

class PullToRefreshContent(
    private val viewModel: TopStoriesViewModel,
    private val stories: List<StoryItem>,
    private val navigator: AccessState?,
    private val scope: NavRouter,
    private val tracker: AnalyticsConfig,
    private val pager: PagerState,
    private val analytics: AnalyticsTracker,
    private val config: StoryConfig,
    private val storyTypes: Lazy<Array<TopStoriesTypes?>>
) : Function3<RefreshBoxScope, Composer, Int, Unit> {
    override fun invoke(boxScope: RefreshBoxScope, composer: Composer, flags: Int) {
        // Same skip test as the button content: only flags whose 0x11 bits read exactly 16 can
        // skip.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading the lazy here means the array is built on the first body run, not when this
            // object is created.
            val value = storyTypes.value
            StoryList(
                viewModel,
                stories,
                value,
                navigator,
                scope,
                tracker,
                pager,
                analytics,
                config,
                composer,
                0
            )
        }
    }
}
