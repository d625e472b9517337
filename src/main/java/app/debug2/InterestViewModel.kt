/*
 * Loads the tracked interest preferences on request and publishes them as an event for an
 * observing screen.
 */
package app.debug2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interest.InterestTracking
import app.ui.common.LiveEvent
import com.bravevan.domain.model.ui.interest.Interest
import javax.inject.Inject
import kotlinx.coroutines.launch

class InterestViewModel @Inject constructor(
    private val tracker: InterestTracking
) : ViewModel() {

    val interests = LiveEvent<List<Interest>>()

    fun loadInterest(){
        viewModelScope.launch {
            // Each call fetches again and replaces the published list.
            interests.value = tracker.fetch()
        }
    }

}
