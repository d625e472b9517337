/*
 * Holds the LiveEvents an activity observes for links it was opened with, and routes each link.
 * openNotification checks the utm_source query parameter: custom alerts with more than one related
 * story open the stories index, and other links look up the article's notification id on
 * Dispatchers.IO through FetchArticleNotificationCoroutine. Gift links go through redeemGift,
 * whose result feeds the same lookup.
 */
package app.home

import app.analytics.tracking.AnalyticsTracker
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.common.LiveEvent
import app.repository.ArticleIdParser
import debuglog.DebugLog
import events.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import app.analytics.push.Logger2
import config.AdvanceRemoteConfig
import settings.SettingsStore

class IntentViewModel(
    val articleRepository: ArticleIdParser,
    val logger: Logger2,
    val analytics: AnalyticsTracker,
    val settings: SettingsStore,
    val advanceRemoteConfig: AdvanceRemoteConfig,
) : ViewModel() {
    /**
     * Pairs of the mapped article id and the gift's notification id, posted after a successful
     * redeem.
     */
    val redeemResult = LiveEvent<Pair<String, String>>()
    /**
     * Pairs of the mapped article id and the constant "universal", posted for plain links.
     */
    val universalOpenResult = LiveEvent<Pair<String, String>>()
    val giftOpenResult = LiveEvent<Pair<String, String>>()
    /**
     * The url whose article id could not be mapped, from either the plain or the gift path.
     */
    val notFoundUrl = LiveEvent<String>()
    val openStories = LiveEvent<Unit>()
    val articleStream = LiveEvent<AnalyticsEvent>()
    val errors = LiveEvent<Pair<String, String>>()
    val inAppMessage = LiveEvent<FirebaseInAppMessagingDisplayCallbacks>()
    val message = LiveEvent<String>()
    val loading = LiveEvent<Boolean>()
    val refreshRequested = LiveEvent<Unit>()

    /** A link the app was opened with: a notification or article link. */
    fun handleUrl(url: String) = openNotification(url)

    /** Redeems the gift [giftId] of the shared link [redeemCode]; then the link opens as its article. */
    suspend fun redeemGift(redeemCode: String, giftId: String) = RedeemGiftCoroutine(redeemCode, giftId, this).run()

    /**
     * Returns at once. The lookup and the posting run in viewModelScope on Dispatchers.IO, so they
     * are cancelled when the view model is cleared.
     */
    fun fetchArticleNotificationId(articleUrl: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            FetchArticleNotificationCoroutine(
                this@IntentViewModel,
                articleUrl!!,
                false,
                null
            ).run()
        }
    }

    fun openNotification(articleUrl: String) {
        val parsedUri = Uri.parse(articleUrl)
        val utmSource = parsedUri.getQueryParameter("utm_source")
        DebugLog.tag.debug("openNotification  openNotification $articleUrl")
        // Example: utm_source=custom-alerts&related=3 posts openStories, while related=1 or a
        // missing or non-numeric related goes to the article lookup.
        if (utmSource == "custom-alerts") {
            DebugLog.tag.debug("openNotification openNotification $utmSource")
            // When custom alerts are disabled in remote config, a custom-alerts link is dropped
            // and nothing is posted.
            if (advanceRemoteConfig.isCustomAlertEnabled) {
                val related = parsedUri.getQueryParameter("related")
                DebugLog.tag.debug("openNotification related Str $related ")
                analytics.flush()
                val relatedInt = related?.toIntOrNull()
                if (relatedInt != null && relatedInt > 1) {
                    DebugLog.tag.debug("openNotification more than one ${relatedInt}")
                    DebugLog.tag.debug("Custom Alert - opening index for $relatedInt stories")
                    openStories.postValue(Unit)
                } else {
                    fetchArticleNotificationId(articleUrl)
                }
            }
        } else {
            // Any other or missing utm_source is handled as a plain article link.
            fetchArticleNotificationId(articleUrl)
        }
    }
}
