/*
 * Immutable screen state whose fields all default, so each caller sets only what it reports.
 */
package app.storydetails

import com.bravevan.domain.model.AdvanceError
import com.bravevan.domain.model.ui.stories.StoryItem

data class StoryDetailsViewState(
    val isLoading: Boolean = false,
    val story: StoryItem? = null,
    val error: AdvanceError? = null
)
