package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The XML home's state, shared by the activity: the tab the home pager shows. */
class HomeViewModel : ViewModel() {
    /**
     * Starts with no value, so observers receive nothing until a tab is set.
     */
    val selectedTab: MutableLiveData<Int> = MutableLiveData()
}
