package app.articles.topstories

import ads.AdCache
import app.analytics.tracking.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import config.AdvanceRemoteConfig
import app.stories.StoriesRepositoryHolder as StoriesHolder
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
) : ViewModel(), LifecycleObserver {
    var currentSection: String? = null
    var currentTitle: String? = null
    var stories: ArrayList<StoryItem>? = null
    /**
     * Loaders write _uiState; observers read uiState, a read-only view of the same flow.
     */
    val _uiState = MutableStateFlow(TopStoriesViewState())
    val uiState: StateFlow<TopStoriesViewState> = _uiState

    /** Ids of the screen instance and its content, kept across recreation (TopStoriesScreen sets them). */
    var pageInstanceId: String? = null
    var contentInstanceId: String? = null

    init {
        // Loading starts as soon as the view model is created.
        viewModelScope.launch(block = LoadStoriesCoroutine(this))
    }

    // The section's ad path (the top stories are "/topStories") and the section's page address.
    val sectionLabel = lazy(NoArgCallback(this, 3)) as Lazy<String>
    /**
     * Both lazies resolve once, on first read, and keep that value for the view model's lifetime.
     */
    val sectionUrl = lazy(ProviderCallback(this, 3)) as Lazy<String?>

    /** The sponsored-content section the Nativo slots load from: the section's ad path. */
    val nativoPlacementId: Lazy<String?> get() = sectionLabel

    /**
     * Each call starts another load without cancelling earlier ones. All loads write the same
     * state, so whichever emits last wins.
     */
    fun onIntent(intent: ViewIntent.Refresh) {
        viewModelScope.launch(block = LoadStoriesCoroutine(this))
    }

    /** Loads the top stories again (the error screen's retry). */
    fun reload() = onIntent(ViewIntent.Refresh)
}
