/*
 * Defines the callback contract an analytics back end implements, one method per reported event:
 * ad lifecycle, app and session lifecycle, screen, section and page views, stories, surveys,
 * consent, flags and custom key-value pairs. Every method except getPendingEvents and
 * getActivityElements returns Unit, so callers only notify and move on. Many callbacks take a
 * nullable AnalyticsUser, so implementations must cope with no known user, while onTrackerAttached
 * and onStoryViewed require one.
 */
package app.analytics.tracking

import android.app.Activity
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import fragment.AnalyticsUser
import reporting.ArticleEntry
import reporting.ReportingEvent
import events.AnalyticsEvent
import java.util.Date

interface AnalyticsAdapter {

    fun onAdFailed(str: String)

    fun onAdImpression(str: String, str2: AnalyticsUser?)

    fun onAdLoaded(str: String, str2: AnalyticsUser?)

    fun onPageLeft(str: String?)

    fun onAdPlaced(str: String)

    fun onAdClicked(str: String, str2: AnalyticsUser?)

    fun onStoryClosed(str: String?)

    fun onAppStart(user: AnalyticsUser?, date: Date?)

    fun onAppBackgrounded()

    fun onAppForegrounded()

    fun onBannerDismissed(str: String)

    fun onCampaignReceived(campaign: String, user: AnalyticsUser?)

    fun onConsentUpdated(list: AnalyticsEvent)

    fun onCustomEvent(key: String?, value: String?)

    fun onErrorReported(str: String)

    /**
     * The full event report: id is required, while the user, event name, date and reporting event
     * may all be null.
     */
    fun onEventLogged(user: AnalyticsUser?, id: String, eventName: String?, date: Date?, event: ReportingEvent?)

    fun onUserPropertySet(key: String?, value: String?)

    fun onFlagChanged(flag: String, value: Boolean)

    fun onImpressionLogged(user: AnalyticsUser?, id: String, eventName: String?, date: Date?)

    fun onItemClicked(user: AnalyticsUser?, id: String, eventName: String?, isOptimized: Boolean, date: Date?)

    fun onTagAdded(tag: String)

    fun onNotificationReceived(type: String)

    fun onPageTypeViewed(user: AnalyticsUser?, pageType: PageType)

    fun onUserLoggedIn(user: AnalyticsUser?)

    fun onUserIdentified(user: AnalyticsUser?)

    fun onScreenViewed(screen: String?)

    fun onSectionViewed(section: String, user: AnalyticsUser?, id: String?, pageType: PageType)

    fun onPause()

    fun onResume()

    fun onSessionEnded(user: AnalyticsUser?)

    fun onSessionPaused(user: AnalyticsUser?)

    fun onSessionResumed(user: AnalyticsUser?)

    fun onSessionStarted(user: AnalyticsUser?)

    fun onStart()

    fun onStop()

    fun destroy()

    fun onDeepLinkOpened(user: String)

    fun onTrackerAttached(analytics: AnalyticsUser)

    fun flush()

    fun onVideoStarted(id: String, user: AnalyticsUser?)

    fun getPendingEvents(): List<String>

    fun onStoryOpened(user: AnalyticsUser?)

    fun onStoryViewed(storyItem: StoryItem, user: AnalyticsUser, flag: Boolean, id: String, label: String)

    fun onSurveyDismissed(id: String)

    /**
     * The shown, started and submitted survey steps share one signature with a non-null Date and
     * reporting id; onSurveyDismissed takes only the id.
     */
    fun onSurveyShown(id: String, date: Date, reportingId: String, event: ReportingEvent?)

    fun onSurveyStarted(id: String, date: Date, reportingId: String, event: ReportingEvent?)

    fun onSurveySubmitted(id: String, date: Date, reportingId: String, event: ReportingEvent?)

    fun getActivityElements(activity: Activity?): List<ArticleEntry>

    /**
     * The most detailed event form: every argument is non-null, and value is a Date rather than a
     * number.
     */
    fun onDetailedEvent(type: String, category: String, action: String, label: String, value: Date, event: String, reportingEvent: ReportingEvent)

}
