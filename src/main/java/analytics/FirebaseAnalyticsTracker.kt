/*
 * Sends the app's analytics events to Firebase Analytics. Every event goes through the private
 * logEvent, which adds a readable copy to an in-memory list, writes it to the debug log, and then
 * passes the Bundle to Firebase. initialize must run before any method that reaches logEvent,
 * because it assigns the lateinit Firebase instance. Most events carry platform=app and a
 * sub_status from getAccessStatus, plus user_subscription_status when
 * subscriptionState.reportsUserSubscriptionStatus() is true. Screen views are dropped without
 * consent, and ad insertions are dropped when a feature flag is off. Survey, prompt and paywall
 * events all pass through logReportingEvent, which maps its positional arguments onto fixed Bundle
 * keys.
 */
package analytics

import access.AccessState
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import app.preferences.CampaignPreferences
import app.util2.AnalyticsHelpers
import bundles.BundleFactory
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.google.firebase.analytics.FirebaseAnalytics
import config.AnalyticsConfig
import consent.ConsentProvider
import flags.FeatureFlags
import fragment.AnalyticsUser
import notification.NotificationPermission
import events.AnalyticsEvent
import reporting.ArticleEntry
import reporting.ReportingEvent
import tracking.AnalyticsAdapter
import java.util.Date
import java.util.Locale

/**
 * userSession supplies the user UID and install date, and subscriptionState is queried on every
 * access-status lookup. notificationPermission is read only during initialize.
 */
class FirebaseAnalyticsTracker(
    private val application: Application,
    private val consentProvider: ConsentProvider,
    private val appConfig: AnalyticsConfig,
    private val userSession: CampaignPreferences,
    private val subscriptionState: AccessState,
    private val notificationPermission: NotificationPermission,
) : AnalyticsAdapter {
    /**
     * Assigned only in initialize. Any call that reaches logEvent before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Gains one formatted string per event sent and is never cleared here, so it keeps growing for
     * the life of this instance.
     */
    private val loggedEvents = mutableListOf<String>()

    /**
     * Sets the Firebase user ID from the session, then reports the current notification permission
     * once as a "notifications" event.
     */
    override fun initialize() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application)
        firebaseAnalytics.setUserId(userSession.getUserUid())
        // Reports "authorized" when the permission is granted and "denied" otherwise; there is no
        // third state.
        var status = if (notificationPermission.isGranted()) {
            "authorized"
        } else {
            "denied"
        }
        var parametersNotifications =
            BundleFactory.of(KEY_PLATFORM, PLATFORM)
        parametersNotifications.putTruncatedString("status", status)
        // getAccessStatus is called here and again below. Each call repeats the access lookup, so
        // the two values come from separate lookups.
        parametersNotifications.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parametersNotifications.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "notifications", parametersNotifications)
    }

    /**
     * Intentionally a no-op; hiding needs no Firebase work.
     */
    override fun onHidden(isPaywallShowing: AnalyticsUser?) {

    }

    /**
     * No teardown; the Firebase instance and loggedEvents are left as they are.
     */
    override fun destroy() {

    }

    override fun logAccountCreationStarted(
        source: String?,
        creationStartTime: AnalyticsUser?
    ) {
        // Sends a "login" event whose action_performed is "create_account_started";
        // creationStartTime is not sent.
        logLogin(source, "create_account_started")
    }

    override fun logAccountCreationCompleted(
        source: String?,
        creationEndTime: AnalyticsUser?
    ) {
        logLogin(source, "create_account_complete")
        // Reads the UID from userSession again after the event, so that later events carry
        // whatever UID the session holds after account creation.
        firebaseAnalytics.setUserId(userSession.getUserUid())
    }

    /**
     * Builds the shared "login" event for the account-creation calls. The action is lowercased,
     * source is fixed to "app", and the caller's source is mapped into "flow".
     */
    private fun logLogin(
        source: String?,
        actionPerformed: String
    ) {
        val parameters = BundleFactory.of(KEY_PLATFORM, PLATFORM).also {
            it.putString(
                "action_performed",
                actionPerformed.lowercase(Locale.ROOT)
            )
            it.putString("source", "app")
            // The source is mapped by exact, case-sensitive match: "GIFT" gives "gift", while
            // "gift" or null gives "other".
            it.putString("flow", toAnalyticsSource(source))
        }

        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString("user_subscription_status", getAccessStatus().second)
        }
        logEvent(firebaseAnalytics, "login", parameters)
    }

    /**
     * Sends a "blocking" event with only platform and action. A source of "BOOKMARK" gives action
     * "login-bookmarks"; no access status is attached.
     */
    override fun logLoginAttempt(
        source: String?,
        isPaywallShowing: AnalyticsUser?
    ) {
        val parameters = BundleFactory.of(KEY_PLATFORM, PLATFORM).also {
            it.putString("action", "login-${toAnalyticsSource(source)}")
        }
        logEvent(firebaseAnalytics, "blocking", parameters)
    }

    override fun logPaywallDismissedOrBlocking(isPaywallShowing: AnalyticsUser?) {
        // Sent as a "blocking" event whose action is "dismissed", with the day count since the
        // install date in "day".
        logReportingEvent(
            "blocking", null, null, AnalyticsHelpers.daysSince(
                userSession.getInstallDate()
            ), null, null, null, "dismissed"
        )
    }

    /**
     * Sends exactly the same payload as logPaywallDismissedOrBlocking, so reports cannot tell the
     * two calls apart.
     */
    override fun logPaywallDismissed(isPaywallShowing: AnalyticsUser?) {
        logReportingEvent(
            "blocking", null, null, AnalyticsHelpers.daysSince(
                userSession.getInstallDate()
            ), null, null, null, "dismissed"
        )
    }

    override fun logSectionScreen(
        section: String,
        isPremium: AnalyticsUser?,
        screenName: String?,
        pageType: PageType,
    ) {
        // Returns before anything is built, so without consent no Firebase event is sent and
        // nothing is added to loggedEvents.
        if (!consentProvider.hasConsent())
            return

        val parameters = Bundle().also {
            it.putTruncatedString("page_type", pageType.pageName)
            // product is null when pageType.adsMiddle is null or empty; see buildProductId.
            it.putString("product", buildProductId(pageType.adsMiddle))
            it.putTruncatedString("screen_name", screenName)
            it.putTruncatedString(
                "section_name", section.lowercase(Locale.ROOT)
            )
            it.putString(KEY_PLATFORM, PLATFORM)
            it.putTruncatedString("sub_status", getAccessStatus().first)
            it.putTruncatedString(KEY_UTM_SOURCE, "app")
            // Writing the same key again replaces the earlier value with the result of a new
            // access lookup.
            it.putTruncatedString("sub_status", getAccessStatus().first)
            if (subscriptionState.reportsUserSubscriptionStatus()) {
                it.putTruncatedString(
                    "user_subscription_status",
                    getAccessStatus().second
                )
            }
        }
        logEvent(firebaseAnalytics, "screen_view", parameters)
    }

    override fun logTopStoriesScreen(
        isPaywallShowing: AnalyticsUser?,
        pageType: PageType
    ) {
        // Uses the caller's pageType but a fixed screen_name of "top_stories".
        logScreenView(pageType, "top_stories")
    }

    override fun logPuzzlesScreen(screenName: String) {
        // The page type is always APP_PUZZLES; only the screen name varies.
        logScreenView(PageType.APP_PUZZLES, screenName)
    }

    /**
     * Every message field is truncated to 100 characters, and null or empty fields are left out.
     * No consent check is made here, unlike the screen views.
     */
    override fun logPushOpened(data: AnalyticsEvent) {
        var parameters = BundleFactory.of(KEY_PLATFORM, PLATFORM)
        parameters.putTruncatedString("push_msg_id", data.messageId)
        parameters.putTruncatedString("title", data.title)
        parameters.putTruncatedString("body", data.body)
        parameters.putTruncatedString("image", data.image)
        parameters.putTruncatedString("url", data.url)
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString("user_subscription_status", getAccessStatus().second)
        }
        logEvent(firebaseAnalytics, "open_push", parameters)
    }

    /**
     * Public helper shared by the top-stories, puzzles and search calls. With a null pageType,
     * page_type is left out and product is stored as a null value.
     */
    fun logScreenView(pageType: PageType?, screenName: String?) {
        if (!consentProvider.hasConsent())
            return

        val parameters = Bundle().also {
            it.putTruncatedString("page_type", pageType?.pageName)
            it.putString("product", buildProductId(pageType?.adsMiddle))
            it.putTruncatedString("screen_name", screenName)
            it.putTruncatedString(KEY_UTM_SOURCE, "app")
            it.putString(KEY_PLATFORM, PLATFORM)
            it.putTruncatedString("sub_status", getAccessStatus().first)
            if (subscriptionState.reportsUserSubscriptionStatus()) {
                it.putTruncatedString(
                    "user_subscription_status",
                    getAccessStatus().second
                )
            }
        }
        logEvent(firebaseAnalytics, "screen_view", parameters)
    }

    override fun logArticleScreenView(
        item: StoryItem,
        userStatus: AnalyticsUser?,
        isPaywallShowing: Boolean, utmMedium: String,
        screenName: String?,
    ) {
        // Returns before any Firebase access when there is no consent, like the other screen
        // views.
        if (!consentProvider.hasConsent())
            return

        // With the paywall showing, the page type becomes APP_WALL, but product is still built
        // from APP_ARTICLE.adsMiddle further down.
        val pageType = if (isPaywallShowing) PageType.APP_WALL else PageType.APP_ARTICLE
        val parameters = Bundle()
        parameters.putTruncatedString(KEY_HEADLINE, item.headlines?.text)
        parameters.putTruncatedString(KEY_AUTHOR, item.creditsIds)
        parameters.putTruncatedString(KEY_ENTRY_ID, item.id)
        parameters.putString(
            "page_type", pageType.pageName.lowercase(Locale.ROOT)
        )
        parameters.putString(
            "product", buildProductId(PageType.APP_ARTICLE.adsMiddle)
        )
        // The "article" fallback applies only when websiteUrl is null. An empty websiteUrl is
        // skipped by putTruncatedString, so screen_name is left out entirely.
        parameters.putTruncatedString(
            "screen_name", item.websiteUrl ?: "article"
        )
        parameters.putString(KEY_PLATFORM, PLATFORM)
        // Unlike the other events, plain putString is used here, so the status strings are stored
        // without the 100-character cut.
        parameters.putString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putString("user_subscription_status", getAccessStatus().second)
        }
        parameters.putTruncatedString(KEY_UTM_SOURCE, "app")
        logEvent(firebaseAnalytics, "screen_view", parameters)
    }

    override fun logSearchScreen(userStatus: AnalyticsUser?, section: Date?) {
        // The section and user status are not sent; every search screen reports APP_SEARCH with
        // screen_name "search".
        logScreenView(PageType.APP_SEARCH, "search")
    }

    override fun logAudioSummaryToggle(articleId: String?, isPlaying: Boolean) {
        val parameters = Bundle()
        // The action names the transition from the given state: isPlaying=false records
        // "audio_summary_player_play" and isPlaying=true records "audio_summary_player_pause".
        if (!isPlaying) {
            parameters.putString(
                "action",
                "audio_summary_player_play"
            )
        } else {
            parameters.putString(
                "action",
                "audio_summary_player_pause"
            )
        }
        // articleId is stored as given, including null, with no truncation.
        parameters.putString("value", articleId)
        logEvent(firebaseAnalytics, "app_interaction", parameters)
    }

    override fun logViewed(
        isPremium: AnalyticsUser?,
        reportingId: String,
        surveyId: String?,
        section: Date?,
        sessionId: ReportingEvent?,
    ) {
        // Through the positional mapping in logReportingEvent, this sends event "nonblocking" with
        // version_type=reportingId, step_taken="viewed", and the day count. The action key is
        // stored as null.
        logReportingEvent(
            "nonblocking",
            reportingId,
            "viewed",
            AnalyticsHelpers.daysSince(userSession.getInstallDate()),
            null,
            null,
            null,
            null,
        )
    }

    /**
     * Together with logCheckoutStarted and logCheckoutAbandoned, this sends one "checkout" event
     * whose action is "completed", "started" or "abandoned".
     */
    override fun logCheckoutCompleted(isPremium: AnalyticsUser?) {
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "completed")
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "checkout", parameters)
    }

    override fun logTabAdImpressionAt(location: String) {
        // Every tab impression reports the fixed AD_TYPE, with the caller's location.
        logAdInsertion(AD_TYPE, location)
    }

    override fun logArticleAdImpression() {
        logAdInsertion(AD_TYPE, "article")
    }

    override fun logTabAdImpression(location: String?) {
        // The location must not be null; the !! throws NullPointerException before the
        // feature-flag check is reached.
        logAdInsertion(AD_TYPE, location!!)
    }

    override fun logAdInsertion(
        adType: String?,
        adLocation: String,
    ) {
        // The flag is checked again on every call. When it is off, nothing is logged and
        // loggedEvents does not grow.
        if (!FeatureFlags.init().isEnabled("enableFirebaseAdInsertionAnalytics")) {
            return
        }

        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putTruncatedString(KEY_AD_TYPE, adType)
        parameters.putTruncatedString(KEY_AD_LOCATION, adLocation)
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "ad_insertion", parameters)
    }

    override fun logCheckoutStarted(isPremium: AnalyticsUser?) {
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "started")
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "checkout", parameters)
    }

    override fun logCheckoutAbandoned(isPremium: AnalyticsUser?) {
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "abandoned")
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "checkout", parameters)
    }

    override fun logPromptViewed(isPremium: AnalyticsUser?) {
        // Sent as a "blocking" event with action "viewed" and the day count since install; the
        // other positional fields stay empty.
        logReportingEvent(
            "blocking", null, null, AnalyticsHelpers.daysSince(
                userSession.getInstallDate()
            ), null, null, null, "viewed"
        )
    }

    override fun logPromptCtaTapped(isPremium: AnalyticsUser?) {
        // Uses action "ctaTapped", while the nonblocking logCtaTapped uses step_taken
        // "cta-tapped". Reports must match each spelling separately.
        logReportingEvent(
            "blocking", null, null, AnalyticsHelpers.daysSince(
                userSession.getInstallDate()
            ), null, null, null, "ctaTapped"
        )
    }

    override fun logCtaTapped(
        isPremium: AnalyticsUser?,
        reportingId: String,
        surveyId: String?,
        section: Date?,
    ) {
        logReportingEvent(
            "nonblocking",
            reportingId,
            "cta-tapped",
            AnalyticsHelpers.daysSince(userSession.getInstallDate()),
            null,
            null,
            null,
            null,
        )
    }

    override fun logSurveyViewed(
        surveyId: String,
        section: Date?,
        reportingId: String,
        sessionId: ReportingEvent?,
    ) {

        // survey_id is filled from sessionId?.id rather than from the surveyId parameter. With a
        // null sessionId, the key is left out.
        logReportingEvent("nonblocking",
            reportingId,
            "survey-viewed",
            AnalyticsHelpers.daysSince(userSession.getInstallDate()),
            sessionId,
            null,
            null,
            null,
        )
    }

    override fun logSurveyAnswered(
        surveyId: String?,
        questionId: String?,
        answerId: String,
        answer: String?,
        section: Date?,
        reportingId: String?,
        sessionId: ReportingEvent?,
    ) {
        // Maps questionId to question_id and answerId to survey_answer_id1. For example,
        // questionId "q1" and answerId "a2" produce question_id=q1 and survey_answer_id1=a2. The
        // answer text is not sent.
        logReportingEvent("nonblocking",
            reportingId,
            "survey-answered",
            AnalyticsHelpers.daysSince(userSession.getInstallDate()),
            sessionId,
            questionId,
            answerId,
            null,
        )
    }

    override fun logCustomAlertsRecommendation(
    ) {
        // The fixed string fills version_type and step_taken stays empty; no reporting id comes
        // from the caller.
        logReportingEvent("nonblocking",
            "custom-alerts-recommendation",
            null,
            AnalyticsHelpers.daysSince(userSession.getInstallDate()),
            null,
            null,
            null,
            null,
        )
    }

    override fun logSurveyDismissed(
        surveyId: String,
        section: Date?,
        reportingId: String,
        sessionId: ReportingEvent?,
    ) {
        logReportingEvent("nonblocking",
            reportingId,
            "survey-dismissed",
            AnalyticsHelpers.daysSince(userSession.getInstallDate()),
            sessionId,
            null,
            null,
            null,
        )
    }

    override fun logSurveyConcluded(
        surveyId: String,
        section: Date?,
        reportingId: String,
        sessionId: ReportingEvent?,
    ) {
        logReportingEvent("nonblocking",
            reportingId,
            "survey-concluded",
            AnalyticsHelpers.daysSince(userSession.getInstallDate()),
            sessionId,
            null,
            null,
            null,
        )
    }

    override fun logDismissed(
        isPremium: AnalyticsUser?,
        reportingId: String,
        surveyId: String?,
        section: Boolean,
        sessionId: Date?,
    ) {
        // The Boolean section and the Date sessionId are not sent; only reportingId, step
        // "dismissed" and the day count are.
        logReportingEvent("nonblocking",
            reportingId,
            "dismissed",
            AnalyticsHelpers.daysSince(userSession.getInstallDate()),
            null,
            null,
            null,
            null,
        )
    }

    /**
     * The Bundle keys do not follow the parameter names. The first argument becomes the event
     * name, reportingUrl becomes "action", reportingId becomes "version_type", surveyId becomes
     * "step_taken", section becomes "day", sessionId.id becomes "survey_id", userStatus becomes
     * "question_id", and questionId becomes "survey_answer_id1".
     */
    private fun logReportingEvent(
        action: String,
        reportingId: String?,
        surveyId: String?,
        section: Int?,
        sessionId: ReportingEvent?,
        userStatus: String?,
        questionId: String?,
        reportingUrl: String?,
    ) {
        val parameters = Bundle()
        // This uses plain putString, so a null value is stored as a null entry instead of being
        // left out.
        parameters.putString("action", reportingUrl)
        parameters.putTruncatedString("version_type", reportingId)
        parameters.putTruncatedString("step_taken", surveyId)
        // Int?.toString() yields the text "null" for a null day count, so "day" is always present.
        // A count of 3 is sent as "3".
        parameters.putString(
            "day", section.toString().lowercase(Locale.ROOT)
        )
        parameters.putTruncatedString("survey_id", sessionId?.id)
        parameters.putTruncatedString("question_id", userStatus)
        parameters.putTruncatedString("survey_answer_id1", questionId)
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, action, parameters)
    }

    override fun logAlertAdded(source: String?) {
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        // source is stored untruncated and may be null.
        parameters.putString("source", source)
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "alert_add", parameters)
    }

    override fun logAlertDeleted() {
        // The three alert events below carry only platform and access status; each differs from
        // the others only in its event name.
        val parameters = BundleFactory.of(KEY_PLATFORM, PLATFORM)
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "alert_delete", parameters)
    }

    override fun logAlertOpened() {
        val parameters = BundleFactory.of(KEY_PLATFORM, PLATFORM)
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "alert_open", parameters)
    }

    override fun logAlertIndex() {
        val parameters = BundleFactory.of(KEY_PLATFORM, PLATFORM)
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "alert_index", parameters)
    }

    override fun logWidgetInstalled(style: String?) {
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "installed")
        // The style is stored as given, with no truncation and no null check.
        parameters.putString("style", style)
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "widget", parameters)
    }

    override fun logHeadlineTapped(size: String?) {
        // Only the exact value "small" maps to "headlines_image". Any other size, including null,
        // gives "headlines_text".
        val style = if (size == "small") "headlines_image" else "headlines_text"
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "headline_tapped")
        parameters.putString("size", size)
        parameters.putString("style", style)
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "widget", parameters)
    }

    override fun logArticleScrollRight(deviceType: String?, isPremium: AnalyticsUser?) {
        // The scroll events carry no access status, and deviceType and isPremium are not sent.
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "right")
        logEvent(firebaseAnalytics, "article_scroll", parameters)
    }

    override fun logArticleScrollLeft(deviceType: String?, isPremium: AnalyticsUser?) {
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "left")
        logEvent(firebaseAnalytics, "article_scroll", parameters)
    }

    override fun logShare(action: String?, method: String?) {
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", action)
        // action and method are stored raw; only the status fields are truncated.
        parameters.putString("method", method)
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "sharebar", parameters)
    }

    override fun getPendingMessages(activity: Activity?): List<ArticleEntry> {
        // Always returns a new empty list; this tracker supplies no pending messages.
        return emptyList()
    }

    override fun logHomeFeedTabNavigation(tab: String?) {
        val parameters = Bundle()
        // The app_interaction events carry no platform or access-status keys, unlike most other
        // events here.
        parameters.putString("action", "home_feed_tab_navigation")
        parameters.putString("value", tab)
        logEvent(firebaseAnalytics, "app_interaction", parameters)
    }

    override fun logHomeFeedPreference(option: String?) {
        val parameters = Bundle()
        parameters.putString("action", "home_feed_preference_updated")
        parameters.putString("value", option)
        logEvent(firebaseAnalytics, "app_interaction", parameters)
    }

    override fun logBookmarkAdded(bookmarkId: String?) {
        // The four bookmark methods share the "bookmarks" event name and differ only in the action
        // value.
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "bookmark_add")
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "bookmarks", parameters)
    }

    override fun logBookmarkRemoved(bookmarkId: String?) {
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "bookmark_remove")
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "bookmarks", parameters)
    }

    override fun logBookmarkViewed(bookmarkId: String?) {
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "bookmark_viewed")
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "bookmarks", parameters)
    }

    override fun logBookmarkListViewed() {
        val parameters = Bundle()
        parameters.putString(KEY_PLATFORM, PLATFORM)
        parameters.putString("action", "bookmark_list_view")
        parameters.putTruncatedString("sub_status", getAccessStatus().first)
        if (subscriptionState.reportsUserSubscriptionStatus()) {
            parameters.putTruncatedString(
                "user_subscription_status",
                getAccessStatus().second
            )
        }
        logEvent(firebaseAnalytics, "bookmarks", parameters)
    }

    /**
     * The single exit point for every event. It formats the entry, records it and logs it before
     * the Firebase call, so an entry is kept even if that call fails.
     */
    private fun logEvent(
        firebaseAnalytics: FirebaseAnalytics,
        event: String,
        params: Bundle,
    ) {
        val buildEvent =
            buildString {
                append("Logging event: ")
                append(event)
                append(" with parameters: ")
                // Produces text shaped like "Logging event: widget with parameters: {platform:
                // app, action: installed, ...}", with the keys in whatever order keySet returns
                // them.
                append(params.keySet().joinToString(
                    prefix = "{",
                    postfix = "}",
                    transform = {
                        "$it: ${params[it]}"
                    }
                ))
            }
        loggedEvents.add(buildEvent)
        Log.d("FirebaseAnalytics", buildEvent)
        firebaseAnalytics.logEvent(event, params)
    }

    /**
     * Returns the live backing list, not a snapshot, so later events show up through the same
     * reference.
     */
    override fun getLoggedEvents(): List<String> = loggedEvents
    /**
     * Adds the prefix and lowercases the whole result. For example, "Sports" becomes
     * "android-newsapp-sports", while null or "" returns null.
     */
    private fun buildProductId(
        brandName: String?,
    ): String? =
        brandName
            ?.takeIf { it.isNotEmpty() }
            ?.let { "${PLATFORM_ANDROID_IDENTIFIER}$it" }
            ?.lowercase(Locale.ROOT)

    /**
     * The first value is a fixed status with no UID, used for sub_status. The second adds the
     * session UID, used for user_subscription_status. For example, UID "u1" with digital access
     * gives ("true||has digital access", "true||u1 has digital access").
     */
    private fun getAccessStatus(): Pair<String, String> {
        // The external-only case returns early and skips refreshAccess. Having both kinds of
        // access falls through to the digital-access branch.
        if (subscriptionState.hasExternalDigitalAccess() && !subscriptionState.hasDigitalAccess()) {
            return Pair(EXTERNAL_DIGITAL_ACCESS_TRUE,
                "true||${userSession.getUserUid()} has external digital access")
        }
        // Runs only when the external-only case did not match, and before hasDigitalAccess is
        // read, so the check that follows comes after the refresh.
        subscriptionState.refreshAccess()
        return if (subscriptionState.hasDigitalAccess()) {
            Pair(DIGITAL_ACCESS_TRUE,
                "true||${userSession.getUserUid()} has digital access")
        } else {
            Pair(DIGITAL_ACCESS_FALSE,
                "false||${userSession.getUserUid()} does not have digital access")
        }
    }

    /**
     * Puts the value cut to 100 characters, skipping null or empty values.
     */
    private fun Bundle.putTruncatedString(key: String, value: String?) {
        // Null or empty values leave the key out entirely, unlike plain putString, which stores a
        // null entry.
        if (!value.isNullOrEmpty()) {
            putString(key, value.take(100))
        }
    }

    companion object {
        /**
         * Public so that code outside this class can map a source the same way. Matching is exact,
         * so any casing or value not listed gives "other".
         */
        fun toAnalyticsSource(s: String?): String {
            return when (s) {
                "GIFT" -> "gift"
                "BOOKMARK" -> "bookmarks"
                "Subscription" -> "subscriptions"
                "subscriptions_post" -> "subscriptions_post"
                "ALERTS" -> "alerts"
                else -> "other"
            }
        }

        /**
         * Sub status reported when the user has external digital access only.
         */
        private const val EXTERNAL_DIGITAL_ACCESS_TRUE =
            "true||has external digital access"

        /**
         * Sub status reported when the user has digital access.
         */
        private const val DIGITAL_ACCESS_TRUE = "true||has digital access"

        /**
         * Sub status reported when the user has no digital access.
         */
        private const val DIGITAL_ACCESS_FALSE =
            "false||does not have digital access"

        /**
         * Sent as ad_type for all three impression methods.
         */
        private const val AD_TYPE = "Tabbla"

        /**
         * The prefix that buildProductId puts in front of the page's ad name.
         */
        private const val PLATFORM_ANDROID_IDENTIFIER = "android-newsapp-"

        private const val PLATFORM = "app"
        /**
         * Events that include a platform send the key "platform" with the value "app".
         */
        private const val KEY_PLATFORM = "platform"
        private const val KEY_AD_TYPE = "ad_type"
        private const val KEY_AD_LOCATION = "ad_location"

        private const val KEY_HEADLINE = "headline"
        private const val KEY_AUTHOR = "author"
        private const val KEY_ENTRY_ID = "entry_id"

        /**
         * Screen views always send "app" under this key, whatever the caller passes.
         */
        private const val KEY_UTM_SOURCE = "utm_source"
    }
}
