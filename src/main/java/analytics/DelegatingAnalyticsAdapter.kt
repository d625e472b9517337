package analytics

import android.app.Activity
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import fragment.AnalyticsUser
import reporting.ArticleEntry
import reporting.ReportingEvent
import java.util.Date
import tracking.AnalyticsAdapter
import app.analytics.tracking.AnalyticsDelegate
import events.AnalyticsEvent

/**
 * Adapter that passes exactly two calls to the delegate: initialize and article views. Every other
 * interface method is an intentional no-op, so adding tracking for another event means forwarding
 * it here explicitly.
 */
class DelegatingAnalyticsAdapter(private val delegate: AnalyticsDelegate) : AnalyticsAdapter {

	override fun logAdInsertion(
		adUnit: String,
		position: String,
	) {
		// No-op for delegating adapter
	}

	override fun logShare(
		itemId: String?,
		channel: String?,
	) {
		// No-op for delegating adapter
	}

	override fun logHeadlineTapped(headlineId: String) {
		// No-op for delegating adapter
	}

	override fun logAccountCreationStarted(
		method: String,
		user: AnalyticsUser,
	) {
		// No-op for delegating adapter
	}

	override fun logSurveyViewed(
		surveyId: String,
		date: Date,
		reportingId: String,
		event: ReportingEvent?,
	) {
		// No-op for delegating adapter
	}

	override fun logArticleScrollLeft(
		articleId: String,
		user: AnalyticsUser,
	) {
		// No-op for delegating adapter
	}

	override fun logDismissed(
		user: AnalyticsUser,
		id: String,
		source: String?,
		flag: Boolean,
		date: Date,
	) {
		// No-op for delegating adapter
	}

	override fun onHidden(user: AnalyticsUser) {
		// No-op for delegating adapter
	}

	override fun logWidgetInstalled(widgetId: String) {
		// No-op for delegating adapter
	}

	override fun logAlertAdded(alertId: String) {
		// No-op for delegating adapter
	}

	override fun logLoginAttempt(
		method: String,
		user: AnalyticsUser,
	) {
		// No-op for delegating adapter
	}

	override fun logBookmarkAdded(bookmarkId: String) {
		// No-op for delegating adapter
	}

	override fun logBookmarkListViewed() {
		// No-op for delegating adapter
	}

	/**
	 * Unlike other adapters, this does not launch a background job on audience sync; nothing is
	 * scheduled.
	 */
	override fun logArticleAdImpression() {
		// No-op for delegating adapter
	}

	/**
	 * Answer saves are dropped; the delegate is never told about them.
	 */
	override fun logViewed(
		user: AnalyticsUser,
		id: String,
		answerValue: String?,
		date: Date,
		event: ReportingEvent?,
	) {
		// No-op for delegating adapter
	}

	override fun logAccountCreationCompleted(
		method: String,
		user: AnalyticsUser,
	) {
		// No-op for delegating adapter
	}

	override fun logSurveyConcluded(
		surveyId: String,
		date: Date,
		reportingId: String,
		event: ReportingEvent?,
	) {
		// No-op for delegating adapter
	}

	override fun logPaywallDismissedOrBlocking(user: AnalyticsUser) {
		// No-op for delegating adapter
	}

	override fun logPuzzlesScreen(screenName: String) {
		// No-op for delegating adapter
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
		// No-op for delegating adapter
	}

	override fun logTopStoriesScreen(
		user: AnalyticsUser,
		pageType: PageType,
	) {
		// No-op for delegating adapter
	}

	override fun logAudioSummaryToggle(
		articleId: String,
		enabled: Boolean,
	) {
		// No-op for delegating adapter
	}

	/**
	 * Each call to initialize starts the delegate again. There is no guard against repeated starts in this
	 * class.
	 */
	override fun initialize() {
		// This runs on the caller's thread, with no scope or delay involved. Any blocking inside
		// the delegate blocks initialize.
		delegate.onReady()
	}

	override fun logAlertDeleted() {
		// No-op for delegating adapter
	}

	override fun logCheckoutAbandoned(user: AnalyticsUser) {
		// No-op for delegating adapter
	}

	override fun logBookmarkRemoved(bookmarkId: String) {
		// No-op for delegating adapter
	}

	/**
	 * Nothing is released on destroy, and the delegate gets no matching teardown call.
	 */
	override fun destroy() {
		// No-op for delegating adapter
	}

	override fun logAlertOpened() {
		// No-op for delegating adapter
	}

	override fun logAlertIndex() {
		// No-op for delegating adapter
	}

	override fun logPaywallDismissed(user: AnalyticsUser) {
		// No-op for delegating adapter
	}

	override fun logHomeFeedPreference(preference: String) {
		// No-op for delegating adapter
	}

	override fun logCheckoutStarted(user: AnalyticsUser) {
		// No-op for delegating adapter
	}

	override fun logHomeFeedTabNavigation(tab: String) {
		// No-op for delegating adapter
	}

	override fun logArticleScrollRight(
		articleId: String,
		user: AnalyticsUser,
	) {
		// No-op for delegating adapter
	}

	override fun logSurveyDismissed(
		surveyId: String,
		date: Date,
		reportingId: String,
		event: ReportingEvent?,
	) {
		// No-op for delegating adapter
	}

	override fun logCustomAlertsRecommendation() {
		// No-op for delegating adapter
	}

	override fun logSearchScreen(
		user: AnalyticsUser,
		date: Date,
	) {
		// No-op for delegating adapter
	}

	/**
	 * The only event forwarded to the delegate. Only source reaches it; the item, user, flag and
	 * utmMedium are all discarded.
	 */
	override fun logArticleScreenView(
		item: StoryItem,
		user: AnalyticsUser,
		flag: Boolean,
		utmMedium: String,
		source: String,
	) {
		// The source string is passed unchanged, so an empty source reaches the delegate as empty.
		delegate.trackArticleView(source)
	}

	/**
	 * Survey syncs are ignored and the survey id is not used.
	 */
	override fun logTabAdImpression(surveyId: String) {
		// No-op for delegating adapter
	}

	override fun logCtaTapped(
		user: AnalyticsUser,
		id: String,
		source: String?,
		date: Date,
	) {
		// No-op for delegating adapter
	}

	/**
	 * Always empty, even after forwarded article views, since nothing is recorded locally.
	 */
	override fun getLoggedEvents(): List<String> = emptyList()

	override fun logPromptCtaTapped(user: AnalyticsUser) {
		// No-op for delegating adapter
	}

	override fun logPromptViewed(user: AnalyticsUser) {
		// No-op for delegating adapter
	}

	override fun logSectionScreen(
		sectionName: String,
		user: AnalyticsUser,
		source: String,
		pageType: PageType,
	) {
		// No-op for delegating adapter
	}

	override fun logBookmarkViewed(bookmarkId: String) {
		// No-op for delegating adapter
	}

	override fun logPushOpened(data: AnalyticsEvent) {
		// No-op for delegating adapter
	}

	/**
	 * The location is discarded; it is not passed to the delegate.
	 */
	override fun logTabAdImpressionAt(location: String) {
		// No-op for delegating adapter
	}

	/**
	 * Always empty for any activity; this adapter never supplies pending messages.
	 */
	override fun getPendingMessages(activity: Activity): List<ArticleEntry> = emptyList()

	override fun logCheckoutCompleted(user: AnalyticsUser) {
		// No-op for delegating adapter
	}
}
