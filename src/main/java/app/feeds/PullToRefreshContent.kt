/*
 * Used as pull-to-refresh box content, it passes the held view model and stories to StoryList; the
 * BoxScope goes unused.
 */
package app.feeds

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.bravevan.domain.model.ui.stories.StoryItem

class PullToRefreshContent(
    private val viewModel: FeedsViewModel,
    val stories: List<StoryItem>
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        StoryList(viewModel, stories)
    }
}
