/*
 * Creates a CrowdControl client when initialize runs and starts its session. After a three-second
 * wait it reads the audience JSON, decodes it as AudienceData and writes a bracketed,
 * comma-separated list of audience ids or names under the "AUDIENCE" key. The client is held in
 * crowdControl, which stays null until initialize has run. The ad-impression and viewed callbacks
 * pass the adapter itself to job objects launched on the injected scope, whether or not initialize
 * was called first.
 */
package analytics

import android.app.Activity
import app.di.AppContext
import app.preferences.CampaignPreferences
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.lotame.AudienceData
import com.bravevan.domain.model.ui.stories.StoryItem
import com.lotame.android.CrowdControl
import fragment.AnalyticsUser
import reporting.ArticleEntry
import reporting.ReportingEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CoroutineScope
import java.util.Date
import config.AnalyticsConfig
import tracking.AnalyticsAdapter
import events.AnalyticsEvent

/**
 * Analytics adapter that stores audience tags into campaign preferences. Most callbacks do
 * nothing; only initialize and the ad-impression and campaign-viewed hooks launch work on the given scope.
 */
class LotameAdapter(
    private val context: AppContext,
    analyticsConfig: AnalyticsConfig,
    private val preferences: CampaignPreferences,
    private val scope: CoroutineScope,
    private val json: Json,
) : AnalyticsAdapter {

    /**
     * Each initialize call replaces this with a new client, and destroy leaves it as it is.
     */
    internal var crowdControl: CrowdControl? = null

    override fun logAdInsertion(
        adUnit: String,
        position: String,
    ) {
    }

    override fun logShare(
        itemId: String?,
        channel: String?,
    ) {
    }

    override fun logHeadlineTapped(headlineId: String) {
    }

    override fun logAccountCreationStarted(
        method: String,
        user: AnalyticsUser,
    ) {
    }

    override fun logSurveyViewed(
        surveyId: String,
        date: Date,
        reportingId: String,
        event: ReportingEvent?,
    ) {
    }

    override fun logArticleScrollLeft(
        articleId: String,
        user: AnalyticsUser,
    ) {
    }

    override fun logDismissed(
        user: AnalyticsUser,
        id: String,
        source: String?,
        flag: Boolean,
        date: Date,
    ) {
    }

    override fun onHidden(user: AnalyticsUser) {
    }

    override fun logWidgetInstalled(widgetId: String) {
    }

    override fun logAlertAdded(alertId: String) {
    }

    override fun logLoginAttempt(
        method: String,
        user: AnalyticsUser,
    ) {
    }

    override fun logBookmarkAdded(bookmarkId: String) {
    }

    override fun logBookmarkListViewed() {
    }

    override fun logArticleAdImpression() {
        // The Job returned by launch is dropped, so the caller cannot wait on it or cancel it, and
        // each call starts a new job even if an earlier one is still running.
        scope.launch { LotameAdVisibleJob(this@LotameAdapter).run() }
    }

    override fun logViewed(
        user: AnalyticsUser,
        id: String,
        answerValue: String?,
        date: Date,
        event: ReportingEvent?,
    ) {
        // Every argument is ignored, so any viewed event, whatever its id, answer or date,
        // launches the same job with only this adapter as input.
        scope.launch { LotameCampaignViewedJob(this@LotameAdapter).run() }
    }

    override fun logAccountCreationCompleted(
        method: String,
        user: AnalyticsUser,
    ) {
    }

    override fun logSurveyConcluded(
        surveyId: String,
        date: Date,
        reportingId: String,
        event: ReportingEvent?,
    ) {
    }

    override fun logPaywallDismissedOrBlocking(user: AnalyticsUser) {
    }

    override fun logPuzzlesScreen(screenName: String) {
    }

    override fun logSurveyAnswered(
        surveyId: String,
        questionId: String,
        answerId: String,
        answerText: String,
        date: Date,
        reportingId: String,
        event: ReportingEvent?,
    ) {
    }

    override fun logTopStoriesScreen(
        user: AnalyticsUser,
        pageType: PageType,
    ) {
    }

    override fun logAudioSummaryToggle(
        articleId: String,
        enabled: Boolean,
    ) {
    }

    override fun initialize() {
        val protocol = CrowdControl.Protocol.HTTPS

        // The field is assigned before the coroutine launches, so it is non-null once initialize
        // returns, although the session may not have started yet.
        crowdControl = CrowdControl(context, protocol)
        scope.launch {
            // The ?. call reads the field when the coroutine runs, so if a later initialize has
            // already replaced it, the newer client is the one started.
            crowdControl?.startSession()
            // This launches on the outer scope rather than as a child of this coroutine, so the
            // delayed read runs as a sibling job. It begins only after startSession has returned.
            scope.launch {
                // The delay comes before the try, so if the scope is cancelled during the wait the
                // coroutine ends without the catch running.
                delay(3000)

                try {
                    // When getAudienceJSON gives null, return@launch ends the delayed coroutine
                    // without writing anything, so any earlier AUDIENCE value stays.
                    crowdControl?.let { control ->
                        val audienceDataJson: String =
                            control.getAudienceJSON() ?: return@launch
                        // The inner try does not cover decoding, so a malformed payload goes to
                        // the outer catch and preferences are left unchanged.
                        val audienceData = json
                            .decodeFromString<AudienceData>(audienceDataJson)
                        // A failure while building the list stores an empty value instead of aborting
                        val audience = try {
                            // Items with ids "a" and "b" give "[a,b]". An empty list gives "[]",
                            // whose length of 2 fails takeIf, so orEmpty turns it into an empty
                            // string.
                            audienceData
                                .profile.audiences.items
                                .joinToString(separator = ",", prefix = "[", postfix = "]") { audienceTag ->
                                    val id = audienceTag.id
                                    val name = audienceTag.name
                                    
                                    // An empty string counts like null. An item with id "" and
                                    // name "n" contributes "n", and one with neither contributes
                                    // "unknown".
                                    when {
                                        !id.isNullOrEmpty() -> id
                                        !name.isNullOrEmpty() -> name
                                        else -> "unknown"
                                    }
                                }
                                .takeIf { it.length > 2 }
                                .orEmpty()
                        } catch (e: Exception) {
                            ""
                        }
                        // apply writes asynchronously and reports no result. The value overwrites
                        // any earlier AUDIENCE entry, even when it is an empty string.
                        preferences.preferences.edit().putString("AUDIENCE", audience).apply()
                    }
                } catch (e: Exception) {
                    // Failures are only printed here and are not rethrown to the scope.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun logAlertDeleted() {
    }

    override fun logCheckoutAbandoned(user: AnalyticsUser) {
    }

    override fun logBookmarkRemoved(bookmarkId: String) {
    }

    /**
     * The body is empty, so the client and any jobs already launched keep running for as long as
     * the scope does.
     */
    override fun destroy() {
    }

    override fun logAlertOpened() {
    }

    override fun logAlertIndex() {
    }

    override fun logPaywallDismissed(user: AnalyticsUser) {
    }

    override fun logHomeFeedPreference(preference: String) {
    }

    override fun logCheckoutStarted(user: AnalyticsUser) {
    }

    override fun logHomeFeedTabNavigation(tab: String) {
    }

    override fun logArticleScrollRight(
        articleId: String,
        user: AnalyticsUser,
    ) {
    }

    override fun logSurveyDismissed(
        surveyId: String,
        date: Date,
        reportingId: String,
        event: ReportingEvent?,
    ) {
    }

    override fun logCustomAlertsRecommendation() {
    }

    override fun logSearchScreen(
        user: AnalyticsUser,
        date: Date,
    ) {
    }

    override fun logArticleScreenView(
        item: StoryItem,
        user: AnalyticsUser,
        flag: Boolean,
        utmMedium: String,
        source: String,
    ) {
    }

    /**
     * The survey id is ignored. This launches the same job as logArticleAdImpression.
     */
    override fun logTabAdImpression(surveyId: String) {
        scope.launch { LotameAdVisibleJob(this@LotameAdapter).run() }
    }

    override fun logCtaTapped(
        user: AnalyticsUser,
        id: String,
        source: String?,
        date: Date,
    ) {
    }

    /**
     * This always returns an empty list, because nothing in this adapter records events.
     */
    override fun getLoggedEvents(): List<String> = emptyList()

    override fun logPromptCtaTapped(user: AnalyticsUser) {
    }

    override fun logPromptViewed(user: AnalyticsUser) {
    }

    override fun logSectionScreen(
        sectionName: String,
        user: AnalyticsUser,
        source: String,
        pageType: PageType,
    ) {
    }

    override fun logBookmarkViewed(bookmarkId: String) {
    }

    override fun logPushOpened(data: AnalyticsEvent) {
    }

    /**
     * The location argument is ignored. This launches the same job as logArticleAdImpression.
     */
    override fun logTabAdImpressionAt(location: String) {
        scope.launch { LotameAdVisibleJob(this@LotameAdapter).run() }
    }

    /**
     * This never produces messages, and the activity argument is not read.
     */
    override fun getPendingMessages(activity: Activity): List<ArticleEntry> = emptyList()

    override fun logCheckoutCompleted(user: AnalyticsUser) {
    }
}
