/*
 * Holds the interest-stories screen state: the story list and refresh trigger exposed as read-only
 * LiveData, one-shot events, and ad-rotation state. The init block subscribes to the notifications
 * bus through InterestViewModelInitCoroutine. An InterestsChanged event then starts
 * StoriesCollector, which writes storiesLiveData and resets adRotationIndex.
 */
package app.ui.stories

import ads.AdCache
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravevan.domain.model.ui.stories.StoryItem
import config.AnalyticsConfig
import app.ui.common.LiveEvent
import navigation.ConfigLambda
import domain.contract.InterestActions
import kotlinx.coroutines.launch
import events.NotificationsBus
import remoteconfig.AppRemoteConfig
import app.analytics.tracking.AnalyticsTracker
import tracking.LifecycleTick
import access.AccessState

class InterestViewModel(
    internal val interestRepository: InterestActions,
    internal val notificationsBus: NotificationsBus,
    private val userService: AccessState,
    internal val analyticsConfig: AnalyticsConfig,
    internal val remoteConfig: AppRemoteConfig,
    internal val analytics: AnalyticsTracker,
    internal val featureFlags: ConfigLambda
) : ViewModel() {

    internal val storiesLiveData = MutableLiveData<List<StoryItem>>()

    val stories: LiveData<List<StoryItem>> = storiesLiveData

    internal val refreshTrigger = MutableLiveData<Unit>()

    val refreshTriggerLive: LiveData<Unit> = refreshTrigger

    val snackbarEvents = LiveEvent<Unit>()

    val navigationEvents = LiveEvent<Unit>()

    val loadingEvents = LiveEvent<Unit>()

    /**
     * Starts at -1 so that the first pre-increment in StoriesCollector yields 0, which selects the
     * NATIVO slot; it is reset to -1 after each batch.
     */
    internal var adRotationIndex = -1

    /**
     * Must be assigned before stories are collected, because StoriesCollector reads it for display
     * ad slots and an unassigned lateinit throws.
     */
    lateinit var adCache: AdCache

    var hasNativeAd: Boolean = false

    /**
     * Subscribes to notification events and notifies every tracker.
     */
    init {
        viewModelScope.launch { InterestViewModelInitCoroutine(this@InterestViewModel).run() }
        analytics.trackers.forEach { obj: LifecycleTick -> obj.tick() }
    }
}
