package app.feeds

import com.bravevan.domain.model.AdvanceError
import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * Loading, stories and error are independent, so the screen may show several at once.
 */
data class FeedsViewState(
    val isLoading: Boolean,
    val stories: List<StoryItem>?,
    val error: AdvanceError?
)
