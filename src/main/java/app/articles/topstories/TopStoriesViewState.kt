/*
 * Screen state for top stories; the loader replaces it with copies that change individual fields.
 */
package app.articles.topstories

import com.bravevan.domain.model.AdvanceError
import com.bravevan.domain.model.ui.stories.StoryItem

data class TopStoriesViewState(
    val isLoading: Boolean = false,
    val stories: List<StoryItem>? = null,
    val error: AdvanceError? = null
)
