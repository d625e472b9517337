/*
 * Draws the top-stories screen as a pull-to-refresh box around the story list. Each run remembers
 * a StoryPresenter and a refresh callback in the composer, reads the loading flag from the
 * observed list state to drive the box, and builds a PullToRefreshContent that carries the stories
 * and collaborators into the box's body.
 */
package app.articles.topstories

import access.AccessState
import app.analytics.tracking.AnalyticsTracker
import android.content.Context
import androidx.compose.runtime.Composer
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.compose.articles.topstories.types.TopStoriesTypes
import composelambda.ComposeLambdaFactory
import config.StoryConfig
import loaders.ConfigLoader
import app.home.NavRouter
import pager.PagerState
import pullrefresh.PullToRefresh
import state.ValueState
import story.StoryPresenter
import config.AnalyticsConfig

class TopStoriesScreen(
    private val viewModel: TopStoriesViewModel,
    private val context: Context,
    private val listState: ValueState,
    private val stories: List<StoryItem>,
    private val navigator: AccessState?,
    private val scope: NavRouter,
    private val tracker: AnalyticsConfig,
    private val pager: PagerState,
    private val analytics: AnalyticsTracker,
    private val config: StoryConfig,
    private val storyTypes: Lazy<Array<TopStoriesTypes?>>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Here the mask is 3: only flags whose low two bits read 2 can skip, e.g. 2 skips and 3
        // draws again.
        if ((flags and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.K(-921485211)
            var consume = composer.rememberedValue()
            // Built only on the first run at this spot; with no keys, a later change of the
            // section address does not rebuild it.
            if (consume == Composer.Empty) {
                var url = viewModel.sectionUrl.value
                if (url == null) url = ""
                val storyPresenter = StoryPresenter(context, url)
                consume = storyPresenter
                composer.updateRememberedValue(consume)
            }
            val storyPresenter = consume as StoryPresenter
            composer.C()
            // The cast requires the list state to hold a TopStoriesViewState; its loading flag is
            // passed as the box's refreshing state.
            val isRefreshing = (listState.value as TopStoriesViewState).isLoading
            composer.K(-921479745)
            val changed = composer.k(viewModel)
            var onRefresh = composer.rememberedValue()
            // A new callback replaces the remembered one when changed is true or nothing is stored
            // yet, so the refresh action follows the current view model.
            if (changed || onRefresh == Composer.Empty) {
                onRefresh = ConfigLoader(viewModel, 4)
                composer.updateRememberedValue(onRefresh)
            }
            val refresh = onRefresh as () -> Unit
            composer.C()
            val pullToRefreshContent = PullToRefreshContent(
                viewModel,
                stories,
                navigator,
                scope,
                tracker,
                pager,
                analytics,
                config,
                storyTypes
            )
            PullToRefresh.pullToRefreshBox(
                isRefreshing,
                refresh,
                null,
                null,
                null,
                null,
                ComposeLambdaFactory.rememberLambda(-1660307665, pullToRefreshContent, composer),
                composer,
                1572864
            )
        }
    }
}
