package app.debug2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.StoryDetailsRepository
import app.ui.common.LiveEvent
import com.bravevan.domain.model.ui.interest.Interest

/**
 * Result holder for TaxonomyStoriesCoroutine: either interests or noInterestsEvent is set per
 * success.
 */
class TaxonomyViewModel(val repository: StoryDetailsRepository) : ViewModel() {
    val interests = LiveEvent<List<Interest>>()
    val noInterestsEvent = LiveEvent<Unit>()

    /** Loads the interests of the story [storyId] (TaxonomyStoriesCoroutine), in the view model's scope. */
    fun loadStoryWithInterests(storyId: String) {
        viewModelScope.launch { TaxonomyStoriesCoroutine(this@TaxonomyViewModel, storyId).invoke() }
    }
}
