package app.debug2

import androidx.lifecycle.ViewModel
import app.ui.common.LiveEvent
import com.bravevan.domain.model.ui.interest.Interest

/**
 * Result holder for TaxonomyStoriesCoroutine: either interests or noInterestsEvent is set per
 * success.
 */
class TaxonomyViewModel(val repository: StoryDetailsRepository) : ViewModel() {
    val interests = LiveEvent<List<Interest>>()
    val noInterestsEvent = LiveEvent<Unit>()
}
