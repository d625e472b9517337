package app.ui.interest

import app.repository.Interests
import com.bravevan.myapplication.ui.interest.list.InterestSettingListViewModel
import interest.InterestModels
import resource.Resource
import search.SearchEvent

/**
 * Loads the reader's interests and gives the view model the ones not yet followed whose title holds
 * the query (an empty list when none does).
 */
suspend fun handleSearch(event: SearchEvent, state: InterestSettingListViewModel) {
    // Runs for every emitted result. A loading result changes nothing.
    state.repository.refreshInterests().collect { result ->
        when (result) {
            is Resource.Success<*> -> {
                val interests = result.data as Interests
                // The query is trimmed and matched ignoring case, so " Bus" finds "bus routes".
                // Followed items are left out.
                state.searchResults.value = interests.categories.flatMap { category ->
                    category.items
                        .filter { !it.followed && it.title.contains(event.query.trim(), true) }
                        .map { InterestModels.Interest(category.id, it) }
                }
            }
            is Resource.Error -> state.message.value = result.error?.message
            else -> Unit
        }
    }
}
