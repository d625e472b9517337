/*
 * Fills a lazy grid with one cell per story. A ListItemAccessor over the list is passed as the
 * grid's per-index argument, and a StoryItemRenderer holding the stories, their types and the view
 * model's collaborators is wrapped as the composable that draws each cell.
 */
package app.articles.topstories

import access.AccessState
import app.analytics.tracking.AnalyticsTracker
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.compose.articles.topstories.types.TopStoriesTypes
import composelambda.ComposeLambdaWrapper
import config.StoryConfig
import grid.GridScope
import app.home.NavRouter

class StoriesGridContent(
    private val stories: List<StoryItem>,
    private val storyTypes: Array<TopStoriesTypes?>,
    private val viewModel: TopStoriesViewModel,
    private val config: StoryConfig,
    private val analytics: AnalyticsTracker,
    private val navigator: AccessState?,
    private val scope: NavRouter
) : Function1<GridScope, Unit> {
    override fun invoke(lazyGrid: GridScope) {
        val listItem = stories
        // The count is read once per invocation, so the grid gets exactly as many cells as the
        // list holds when the scope runs.
        val size = listItem.size
        val itemRequester = ListItemAccessor(listItem)
        val storyItemRenderer = StoryItemRenderer(
            listItem,
            storyTypes,
            viewModel,
            config,
            analytics,
            listItem,
            navigator,
            scope
        )
        lazyGrid.items(
            size,
            itemRequester,
            ComposeLambdaWrapper(
                1229287273,
                storyItemRenderer,
                true
            )
        )
    }
}
