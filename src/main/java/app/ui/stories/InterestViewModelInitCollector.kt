package app.ui.stories

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import events.NotificationEvent

/**
 * Reloads the interest stories when the notifications bus reports a change.
 */
class InterestViewModelInitCollector(
    private val viewModel: InterestViewModel
) {

    suspend fun onEvent(event: NotificationEvent) {
        // Other event types are ignored. The navigation event is posted before the reload starts.
        // The fetch is launched in viewModelScope, so this returns at once and the fetch is
        // cancelled when the view model is cleared.
        if (event is NotificationEvent.InterestsChanged) {
            viewModel.navigationEvents.j(Unit)
            viewModel.viewModelScope.launch { FetchStoriesCoroutine(viewModel).run() }
        }
    }
}
