/*
 * Fetches a story and asks the interest tracker to pick the best of its interests against the
 * stored preferences. The result is reported through two one-shot events that a screen observes.
 */
package app.debug2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.AdvanceRemoteConfig
import resource.Resource
import app.interest.InterestTracking
import app.repository.StoryRepository
import app.stories.ValueHolder
import app.ui.common.LiveEvent
import com.bravevan.domain.model.ui.interest.Interest
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * ViewModel for DebugShareFragment
 * Looks up a story's interests and picks the one to share
 */
class DebugShareViewModel @Inject constructor(
    private val tracker: InterestTracking,
    private val interestRepository: ValueHolder<StoryRepository>,
    private val remoteConfig: AdvanceRemoteConfig
) : ViewModel() {

    val shareEvent = LiveEvent<Triple<String, String, String>>() // id, name, type
    /**
     * This fires when the tracker picks nothing; a match scoring below the threshold fires neither
     * event.
     */
    val noMatchEvent = LiveEvent<Unit>()

    fun getStoryTaxonomies(storyId: String) {
        viewModelScope.launch {
            val fetchInterest = interestRepository.value
            // Every Success emission with a non-null interest list runs a new pick, so a flow that
            // emits twice can fire the events twice. Other results are ignored.
            fetchInterest.getStory(storyId, null, false).collect {
                if (it is Resource.Success) {
                    val taxonomies = it.data.interests

                    taxonomies?.let {
                        getStoryTaxonomies(taxonomies)
                    }
                }
            }
        }
    }

    private suspend fun getStoryTaxonomies(availableInterests: List<Interest>) {
        val preferences = tracker.fetch()
        val match = tracker.pick(preferences, availableInterests, emptyList())

        if (match != null) {
            // A null score counts as 0.0, so with a threshold of 0.5 a score of 0.7 is shared
            // while a null score is not.
            if ((match.score ?: 0.0) >= remoteConfig.interestScoreThreshold()) {
                val slug = match.type.name
                val title = match.name
                val id = match.id

                shareEvent.j(Triple(id, title, slug))
            }
        } else {
            noMatchEvent.j(Unit)
        }
    }
}
