/*
 * SearchCollector builds each state with one field set and leaves the rest at their defaults.
 */
package app.search.viewmodel

import com.bravevan.domain.model.AdvanceError
import com.bravevan.domain.model.ui.stories.StoryItem

data class SearchViewState(
    val isLoading: Boolean = false,
    val stories: List<StoryItem>? = null,
    val error: AdvanceError? = null,
    val empty: Boolean = false,
    val reset: Boolean = false,
)
