package app.storydetails

import access.AccessState
import adrequest.AdRequestParams
import ads.AdCache
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ads2.ClassicUnitLoader
import app.analytics.tracking.AnalyticsTracker
import app.repository.InterestRepositoryImpl
import app.ui.common.LiveEvent
import app.ui.common.trigger
import audio.LocalMediaPlayer
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.interest.Interest
import com.bravevan.domain.model.ui.stories.StoryItem
import config.AdvanceRemoteConfig
import domain.contract.ArticleRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.StoryDetailsRepository

/** What the article page asks of its view model. */
sealed class ArticleEvent {
    /** The ad views of the article's ad slots come from [adCache]. */
    data class SetAdCache(val adCache: AdCache) : ArticleEvent()

    /** Load the article unless it is loaded or loading. */
    object Load : ArticleEvent()

    /** Load the article again. */
    object Reload : ArticleEvent()
}

/** The article view model under the names the page (StoryViewModel) and its blocks (Article) use. */
typealias StoryViewModel = StoryDetailsViewModel
/**
 * Both names are the same class, so either one can be used for it.
 */
typealias Article = StoryDetailsViewModel

/**
 * One article of the pager: loads it (onRefreshArticle), toggles its bookmark (toggleBookmark),
 * plays its audio summary, and sends the page the requests it passes on to the pager (share, gift,
 * login, subscribe, gallery, author, a locked story). Its arguments are the page's: storyId,
 * isGifted, giftedExpiresOn, utmMedium.
 */
class StoryDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    val userService: AccessState,
    /** The article repository. */
    val repositoryHolder: Lazy<StoryDetailsRepository>,
    /** The reading list. */
    val articleRepositoryHolder: Lazy<ArticleRepository>,
    val analytics: AnalyticsTracker,
    val adConfig: AdvanceRemoteConfig,
    /** Builds the Taboola unit of the article's TABOOLA item. */
    val overlayFactory: ClassicUnitLoader,
    /** The alert service, for the recommendation prompt (presentAlertRecommendation). */
    val interestRepository: InterestRepositoryImpl,
) : ViewModel() {

    /**
     * A missing argument falls back to a default (an empty id, not gifted) instead of failing;
     * giftedExpiresOn stays null.
     */
    val articleId: String = savedStateHandle["storyId"] ?: ""
    val storyId: String get() = articleId
    val isGifted: Boolean = savedStateHandle["isGifted"] ?: false
    val giftedExpiresOn: String? = savedStateHandle["giftedExpiresOn"]
    val utmMedium: String = savedStateHandle["utmMedium"] ?: ""

    /** The article as last loaded, and its address on the web site. */
    var story: StoryItem? = null
    var storyUrl: String? = null

    /**
     * Set by ArticleEvent.SetAdCache. createAdView throws UninitializedPropertyAccessException if
     * it runs before that event.
     */
    lateinit var adCache: AdCache

    val storyState = MutableLiveData<StoryDetailsViewState>()
    val isLoading: LiveData<Boolean> = storyState.map { it.isLoading }
    val isError: LiveData<Boolean> = storyState.map { it.error != null }

    /** The last article loaded; a state without one (loading, an error) keeps it. */
    val storyItem: LiveData<StoryItem> = MediatorLiveData<StoryItem>().apply {
        // A state without a story leaves the value as it was, so a reload's loading or error state
        // does not blank the article.
        addSource(storyState) { state -> state.story?.let { value = it } }
    }

    /** Set by each completed bookmark toggle: true when the article left the reading list. */
    val bookmarkState = MutableLiveData<Boolean>()

    /** Whether the article is bookmarked, after each completed toggle. */
    val onBookMarkUpdated: LiveData<Boolean> = bookmarkState.map { removed ->
        (!removed).also { saved -> story?.isSaved = saved }
    }

    val onShareBlocked = LiveEvent<Unit>()
    val onGiftRequested = LiveEvent<Unit>()
    val onShareRequested = LiveEvent<Unit>()
    val onShowLogin = LiveEvent<Unit>()
    val onAuthorClick = LiveEvent<String>()
    val onAdIndexChanged = LiveEvent<Int>()
    val onGalleryClick = LiveEvent<StoryItem>()
    val onSubscribeClick = LiveEvent<Unit>()
    val onLinkClick = LiveEvent<String>()
    val onDidGift = LiveEvent<Unit>()
    val onStoryLocked = LiveEvent<Unit>()

    /** The article, once its page is the pager's current page and the article is loaded. */
    val onStoryShown = LiveEvent<StoryItem>()
    /**
     * True when the page was selected before the article loaded; onStoryLoaded then shows the
     * article once and clears it.
     */
    private var showOnLoad = false

    private var loadJob: Job? = null

    val alertFeature = AlertFeature(adConfig)
    val featureToggles: AdvanceRemoteConfig get() = adConfig

    /** The story's interests the reader may follow, offered after the article is shown. */
    val onAlertRecommendation = LiveEvent<List<Interest>>()

    fun onEvent(event: ArticleEvent) {
        when (event) {
            is ArticleEvent.SetAdCache -> adCache = event.adCache
            // Skipped while a load is running or after a story is loaded, so selecting the page
            // again does not fetch again.
            ArticleEvent.Load -> if (story == null && loadJob?.isActive != true) load()
            ArticleEvent.Reload -> load()
        }
    }

    private fun load() {
        // The earlier load is cancelled, so only the latest load keeps running.
        loadJob?.cancel()
        loadJob = viewModelScope.launch { onRefreshArticle() }
    }

    fun reload() = onEvent(ArticleEvent.Reload)

    /**
     * Runs in the caller's coroutine, not as loadJob, so ArticleEvent.Load does not see this as a
     * load in progress.
     */
    suspend fun refresh() = onRefreshArticle()

    /** The page became the pager's current page: it loads if it has not yet, and the article is shown. */
    fun onPageSelected() {
        // With no story yet, the article is shown from onStoryLoaded once it arrives.
        story?.let { showStory(it) } ?: run { showOnLoad = true }
        onEvent(ArticleEvent.Load)
    }

    /** The link the article is shared with. */
    fun getShareLink(): String = storyUrl ?: story?.url.orEmpty()

    /** The ad view of the article's ad slot [index]: Nimbus or PubMatic. */
    fun createAdView(index: Int, isNimbus: Boolean): View =
        adCache.getAdView(isNimbus, index, PageType.APP_ARTICLE, AdRequestParams.DEFAULT, articleId)

    /**
     * After each loaded copy: a premium or subscriber-exclusive story is locked for a reader
     * without access, unless it was opened as a gift; the page is told.
     */
    fun onStoryLoaded() {
        val story = story ?: return
        // A null isPremium counts as not premium. A gifted story is never locked, whatever the
        // reader's access.
        story.isLocked = (story.isPremium == true || story.isSubscriberExclusive()) &&
            !story.isGifted && !userService.hasAccess()
        if (story.isLocked) onStoryLocked.trigger()
        // The flag is cleared before showStory runs, so later reloads do not show the article
        // again.
        if (showOnLoad) showStory(story.also { showOnLoad = false })
    }

    private fun showStory(story: StoryItem) {
        onStoryShown.value = story
        // Each showing starts a new recommendation, so selecting the page again asks again.
        viewModelScope.launch { presentAlertRecommendation() }
    }

    /**
     * Offers the story's interests ([resultTags]) that are neither among the reader's saved ones nor
     * among the keywords the reader follows at the alert service; nothing when there are none.
     */
    fun presentAlert(savedTags: List<Interest>, resultTags: List<Interest>, customSavedTags: List<Interest>) {
        val followed = (savedTags + customSavedTags).map { it.id }.toSet()
        // Interests without a type are never offered.
        val offered = resultTags.filter { it.type != null && it.id !in followed }
        // With nothing to offer, no event is sent, so the page never gets an empty list.
        if (offered.isNotEmpty()) onAlertRecommendation.value = offered
    }

    /** Plays or pauses the audio summary and tells the trackers. */
    fun toggleAudio(isPlaying: MutableState<Boolean>) {
        // No player, or one still preparing: nothing toggles and nothing is logged.
        val player = LocalMediaPlayer.mediaPlayer ?: return
        if (LocalMediaPlayer.isPreparing) return
        if (player.isPlaying) player.pause() else player.start()
        // Read after start or pause, so the state is what the player reports.
        isPlaying.value = player.isPlaying
        analytics.trackers.forEach { it.logAudioSummaryToggle(articleId, isPlaying.value) }
    }
}
