package app.articles.topstories

import ads.AdCache
import app.analytics.tracking.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.t_2
import androidx.lifecycle.viewModelScope
import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import config.AdvanceRemoteConfig
import stories.StoriesHolder
import config.AnalyticsConfig
import app.auth0.NoArgCallback
import app.auth0.ProviderCallback
import app.auth0.ViewUtils

class TopStoriesViewModel(
    val repository: StoriesHolder,
    val useCase: ViewUtils,
    val tracker: AnalyticsConfig,
    val analytics: AnalyticsTracker,
    val preferences: AdvanceRemoteConfig,
    val adHelper: AdCache
) : ViewModel(), t_2 {
    var currentSection: String? = null
    var currentTitle: String? = null
    var stories: ArrayList<StoryItem>? = null
    val _uiState = MutableStateFlow(TopStoriesViewState())

    init {
        viewModelScope.launch(block = LoadStoriesCoroutine(this))
    }

    val sectionLabel = lazy(NoArgCallback(this, 3))
    val sectionUrl = lazy(ProviderCallback(this, 3))

    fun onIntent(intent: ViewIntent.Refresh) {
        viewModelScope.launch(block = LoadStoriesCoroutine(this))
    }
}
