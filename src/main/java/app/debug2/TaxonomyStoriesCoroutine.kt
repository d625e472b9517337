/*
 * Collects the taxonomy flow for one story and routes each successful result into
 * `TaxonomyViewModel`. The result is either an interest list or a no-interests event; non-success
 * resources are ignored. The view model launches this in its own scope.
 */
package app.debug2

import com.bravevan.domain.model.ui.interest.Interest
import com.bravevan.domain.model.ui.stories.StoryItem
import resource.Resource

class TaxonomyStoriesCoroutine(private val viewModel: TaxonomyViewModel, private val storyId: String) {
    suspend operator fun invoke() {
        val resultFlow = viewModel.repository.fetchTaxonomies(storyId, null, false)
        // Every `Success` emission sets one of the two events, so several emissions fire several
        // times.
        resultFlow.collect { re ->
            when (re) {
                is Resource.Success -> {
                    // Success data must be a `StoryItem`, or the cast throws.
                    val interests = (re.data as StoryItem).interests

                    // A null list and an empty list both count as no interests.
                    if (interests.isNullOrEmpty()) {
                        viewModel.noInterestsEvent.value = Unit
                    } else {
                        // Four fields are copied from each entry into an `Interest`.
                        viewModel.interests.value = interests.map {
                            Interest(
                                id = it.id,
                                name = it.name,
                                type = it.type,
                                score = it.score
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
