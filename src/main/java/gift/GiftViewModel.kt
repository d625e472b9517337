package gift

import access.AccessState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.common.LiveEvent
import kotlinx.coroutines.launch

/**
 * The article's gift action: finds how many gifts the reader has left this month, which decides
 * whether the gift sheet or the "no gifts left" sheet opens.
 */
class GiftViewModel(
    private val giftLoader: GiftLoader,
    val accessState: AccessState,
) : ViewModel() {
    /** The gifts left, once loaded for a gift action. */
    val giftsLeft = LiveEvent<Int>()

    /**
     * When the loader returns null, nothing is posted, so observers see no event on failure.
     */
    fun gift() {
        // Logged-out or subscribed users go on to the gift service (which only answers
        // subscribers); a logged-in non-subscriber gets nothing to gift.
        if (!accessState.isLoggedIn() || accessState.isSubscribed()) {
            // Runs in viewModelScope, so the load is cancelled when the view model is cleared.
            viewModelScope.launch {
                giftLoader.giftsLeft()?.let { giftsLeft.value = it }
            }
        }
    }
}
