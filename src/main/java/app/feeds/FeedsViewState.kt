package app.feeds

import com.bravevan.domain.model.AdvanceError
import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * stories stays null until the first successful load, so null means not yet loaded rather than
 * empty. Loading, stories and error are independent, so the screen may show several at once.
 */
data class FeedsViewState(
    val isLoading: Boolean = false,
    val stories: List<StoryItem>? = null,
    val error: AdvanceError? = null
)
