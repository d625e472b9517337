package com.bravevan.myapplication.ui.interest.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.InterestItem
import app.repository.Interests
import com.bravevan.domain.model.interest.ManageKeywordAction
import domain.contract.InterestActions
import interest.InterestModels
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The interest settings and their search: the reader's interests from the alert service, the search
 * results, and the service's error message.
 */
class InterestSettingListViewModel(val repository: InterestActions) : ViewModel() {

    val interests = MutableLiveData<Interests>()

    val searchResults = MutableLiveData<List<InterestModels.Interest>>()

    val message = MutableLiveData<String?>()

    fun loadInterests() {
        viewModelScope.launch { repository.refreshInterests().collect(::onResult) }
    }

    /** Follows [item] of the category [categoryId], or unfollows it when it is followed. */
    fun toggle(categoryId: String, item: InterestItem) {
        val action = if (item.followed) ManageKeywordAction.UNSELECT else ManageKeywordAction.SELECT
        // updateKeyword takes the keyword first and its category second.
        viewModelScope.launch { repository.updateKeyword(action, item.id, categoryId).collect(::onResult) }
    }

    private fun onResult(result: Any?) {
        when (result) {
            is Resource.Success<*> -> interests.value = result.data as Interests
            is Resource.Error -> message.value = result.error?.message
            else -> Unit
        }
    }
}
