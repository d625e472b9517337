package app.home2

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import app.articles.topstories.TopStoriesContent
import app.feeds.FeedsScreen

/**
 * Composable lambda singletons for the home screen.
 */
object HomeComposables {

    /**
     * Home pager page content: top stories on page 0, the latest news feed on page 1.
     */
    val pagerContent = t0.b(
        1762081973,
        HomePagerLambda,
        false
    )

    private object HomePagerLambda : Function4<PagerScope, Int, Composer, Int, Unit> {
        override fun invoke(
            pagerScope: PagerScope,
            page: Int,
            composer: Composer,
            changed: Int
        ) {
            // Only pages 0 and 1 have content. Any other page index opens and closes an empty
            // group, so it renders nothing.
            if (page == 0) {
                composer.K(224892480)
                // Each page's screen is called between its own K and C pair, so the two pages
                // never share a group.
                TopStoriesContent.TopStoriesScreen(
                    null,
                    composer, 54,
                    4
                )
                composer.C()
            } else if (page == 1) {
                composer.K(224899547)
                // The "latestNews" key selects which feed this pager page shows.
                FeedsScreen(
                    null,
                    "latestNews",
                    null,
                    composer, 54,
                    4
                )
                composer.C()
            } else {
                composer.K(-1617848652)
                composer.C()
            }
        }
    }
}
