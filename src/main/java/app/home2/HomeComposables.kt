package app.home2

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import app.articles.topstories.TopStoriesScreen
import app.feeds.FeedsScreen

/**
 * Composable lambda singletons for the home screen.
 */
object HomeComposables {

    /**
     * Home pager page content: top stories on page 0, the latest news feed on page 1.
     */
    val pagerContent: @Composable PagerScope.(Int) -> Unit = { page ->
        HomePagerLambda(page)
    }

    @Composable
    private fun HomePagerLambda(
            page: Int,
        ) {
            // Only pages 0 and 1 have content. Any other page index renders nothing.
            if (page == 0) {
                // Each page's screen sits in its own branch, so the two pages never share a group.
                TopStoriesScreen()
            } else if (page == 1) {
                // The "latestNews" key selects which feed this pager page shows.
                FeedsScreen(
                    null,
                    "latestNews",
                )
            }
    }
}
