package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.CampaignPreferences
import app.ui.common.LiveEvent
import category.CategoryManager
import category.CategoryState
import com.bravevan.domain.model.analytics.PageType
import app.ui.nav.NavHeaderItem
import com.google.firebase.messaging.FirebaseMessaging
import config.AdvanceRemoteConfig
import flags.FeatureFlags
import kotlinx.coroutines.launch
import notification.NotificationPermission
import push.TokenCompleteListener
import access.AccessState
import app.promotion.CampaignRepository
import com.bravevan.myapplication.ui.navigation.SelectedPage

class NavViewModel(
    val userRepository: CategoryManager,
    private val myNotificationManager: NotificationPermission,
    val userService: AccessState,
    private val advanceRemoteConfig: AdvanceRemoteConfig,
    private val analyticsTracker: CampaignPreferences,
    val campaignRepository: CampaignRepository,
) : ViewModel() {
    /** The page of the launcher to show. */
    val selectPage: LiveEvent<SelectedPage> = LiveEvent()

    /** An article to open with its expiry date (article id, expiry). */
    val articleExpiryArgs: LiveEvent<Pair<String, String>> = LiveEvent()

    /** A deep-link destination to open; blank clears it. */
    val destination: MutableLiveData<String> = MutableLiveData()

    /** The section feed (category id), the article (id) and the sponsor page (url) to open. */
    val contentArgs: LiveEvent<String> = LiveEvent()
    val articleArgs: LiveEvent<String> = LiveEvent()
    val sponsorState: LiveEvent<String> = LiveEvent()

    val refreshContent: LiveEvent<Unit> = LiveEvent()

    /** A destination of the graph the launcher goes to. */
    val manageNavigationEffect: LiveEvent<Int?> = LiveEvent()

    /** Whether the drawer's safe-mode switch is on. */
    val safeModeToggle: LiveEvent<Boolean> = LiveEvent()

    val openUrl: LiveEvent<String> = LiveEvent()

    /** An action of the graph to follow once; reset after navigating. */
    val navigationGraph: MutableLiveData<Int> = MutableLiveData()

    fun resetNavGraphAction() {
        navigationGraph.value = null
    }

    /** The user's access state, under the name the launcher checks subscriptions with. */
    val subscriptionManager: AccessState get() = userService

    val navigateHomeEvent: LiveEvent<Unit> = LiveEvent()

    val navigateNewsEvent: LiveEvent<Unit> = LiveEvent()

    val errorMessageEvent: LiveEvent<Unit> = LiveEvent()

    val shareEvent: LiveEvent<Pair<String, String?>?> = LiveEvent()

    val dismissEvent: LiveEvent<Unit> = LiveEvent()

    /**
     * The initial preference is posted rather than set, so it is delivered on the main thread
     * after construction finishes.
     */
    val homeFeedIndexEvent: LiveEvent<Int> = LiveEvent<Int>().apply {
        postValue(this@NavViewModel.getHomeFeedPreference())
    }

    val openSearchEvent: LiveEvent<Pair<String, String?>?> = LiveEvent()

    val toastEvent: LiveEvent<String?> = LiveEvent()

    val snackbarEvent: LiveEvent<String?> = LiveEvent()

    val showSubscribeEvent: LiveEvent<Unit> = LiveEvent()

    val toolbarVisibilityEvent: LiveEvent<Boolean> = LiveEvent()

    private val feedsLiveData: MutableLiveData<List<NavHeaderItem>?> = MutableLiveData()

    val feeds: LiveData<List<NavHeaderItem>?> =
        feedsLiveData

    var currentPageType: PageType = PageType.APP_HOME

    var previousPageType: PageType = PageType.APP_HOME

    private fun getHomeFeedPreference(): Int {
        val defaultPreference = FeatureFlags.getInstance().getString("defaultHomeFeedPreference")
        val isFeatureEnabled = FeatureFlags.getInstance().getBoolean("enableHomeFeedPreference")

        return when {
            // A stored preference that was never written reads as 0, the same index as the top
            // stories fallback.
            isFeatureEnabled -> analyticsTracker.preferences.getInt("HOME_FEED", 0)
            // With the preference feature off, any non-blank default other than "top_stories"
            // selects feed index 1, and everything else falls back to 0.
            defaultPreference.isNotBlank() && defaultPreference != "top_stories" -> 1
            else -> 0
        }
    }

    fun updatePageType(pageType: PageType) {
        val selectedTabId = userRepository.selectedTabId()
        val selectedTab = userRepository.selectedTab
        // Top story tabs share no parent id; other tabs pass their parentId as the second value of
        // the share pair.
        val shareData = selectedTab.isTopStory.let<Boolean, String?> { isTopStory ->
            if (isTopStory) null else selectedTab.parentId
        }
        this.shareEvent.setValue(Pair(selectedTabId, shareData))
        // Changing page always resets the home feed index to 0, whatever the stored preference is.
        this.homeFeedIndexEvent.setValue(0)
        currentPageType = pageType
    }

    fun initToolbarLayout(enabled: Boolean) {
        viewModelScope.launch {
            // setValue must run on the main thread, so this is launched in viewModelScope instead
            // of being called directly.
            this@NavViewModel.toolbarVisibilityEvent.setValue(enabled)
        }
    }

    init {
        // Posts the home feed preference to an event that nothing keeps.
        LiveEvent<Int>().postValue(getHomeFeedPreference())
        viewModelScope.launch {
            // Only CategoryLoaded states reach feeds; other states leave the last loaded list in
            // place.
            userRepository.events.collect { state ->
                if (state is CategoryState.CategoryLoaded) {
                    @Suppress("UNCHECKED_CAST")
                    this@NavViewModel.feedsLiveData.setValue(state.list as List<NavHeaderItem>)
                }
            }
        }
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener())
        // Loads the drawer's categories; they arrive through the events collected above.
        userRepository.getCategories()
    }
}
