package app.analytics.tracking

import android.app.Activity
import analytics.BlueConicAnalytics
import com.bravevan.domain.model.analytics.PageType
import fragment.AnalyticsUser
import reporting.ArticleEntry
import reporting.ReportingEvent
import tracking.AnalyticsAdapter
import java.util.ArrayList
import java.util.Date

/**
 * Calls every listener in list order. An empty list makes each call a no-op, and an exception from
 * one listener skips the rest.
 */
class AnalyticsTracker(val listeners: ArrayList<AnalyticsAdapter>) {

    /** The analytics providers, in list order; the Application starts each with initialize(). */
    val providers: List<AnalyticsAdapter> get() = listeners

    /** The same providers, under the name the screens loop over. */
    val trackers: List<AnalyticsAdapter> get() = listeners

    val adapters: List<AnalyticsAdapter> get() = listeners

    /** Reported at start for each kind of home-screen widget the user has placed. */
    fun trackWidget(style: String) {
        for (element in listeners) {
            element.logWidgetInstalled(style)
        }
    }

    /**
     * The visitor ids of the first tracker that reports them (BlueConic's "bcid"); like
     * getAnalyticsInfoMap, it needs one such tracker in the list.
     */
    fun getUserIdentifiers(activity: Activity?): Map<String, String> {
        return (listeners.firstOrNull { it is tracking.AnalyticsListener } as tracking.AnalyticsListener).getBcidParams(activity)
    }

    /** A custom-alert notification was opened. */
    fun flush() {
        for (element in listeners) {
            element.logCustomAlertsRecommendation()
        }
    }

    /** An ad slot of [adType] was inserted at [location], e.g. track("nativo", "Feed"). */
    fun track(adType: String, location: String) {
        for (element in listeners) {
            element.logAdInsertion(adType, location)
        }
    }

    /** An ad was shown on the page at [location]. */
    fun onLocation(location: String) {
        for (element in listeners) {
            element.logTabAdImpressionAt(location)
        }
    }

    fun onAppStartAll(user: AnalyticsUser?, date: Date?) {
        for (listener in listeners) {
            listener.onAppStart(user, date)
        }
    }

    fun logImpression(user: AnalyticsUser?, id: String, eventName: String?, date: Date?) {
        for (listener in listeners) {
            listener.onImpressionLogged(user, id, eventName, date)
        }
    }

    fun logClick(user: AnalyticsUser?, id: String, eventName: String?, isOptimized: Boolean, date: Date?) {
        for (listener in listeners) {
            listener.onItemClicked(user, id, eventName, isOptimized, date)
        }
    }

    fun logEvent(user: AnalyticsUser?, id: String, eventName: String?, date: Date?, event: ReportingEvent?) {
        for (listener in listeners) {
            listener.onEventLogged(user, id, eventName, date, event)
        }
    }

    fun getAnalyticsInfoMap(user: AnalyticsUser?): Map<Any, Any> {
        // Uses the first AnalyticsListener in the list. The cast needs at least one to be present.
        return (listeners.firstOrNull { it is AnalyticsListener } as AnalyticsListener).getAnalyticsInfo(user)
    }

    fun getScreenElements(activity: Activity?): List<ArticleEntry>? {
        // Returns null when no listener has that type. Otherwise it returns that listener's
        // elements for the activity.
        return listeners.firstOrNull { it is BlueConicAnalytics }?.getActivityElements(activity)
    }

    fun trackScreen(screenName: String) {
        for (element in listeners) {
            element.onScreenViewed(screenName)
        }
    }

    fun trackSection(sectionName: String, user: AnalyticsUser?, id: String?, pageType: PageType) {
        for (element in listeners) {
            element.onSectionViewed(sectionName, user, id, pageType)
        }
    }

    /**
     * Forwarded as a user property, with key and value passed through unchanged, nulls included.
     */
    fun trackCustomEvent(key: String?, value: String?) {
        for (element in listeners) {
            element.onUserPropertySet(key, value)
        }
    }

    /**
     * A new Date is taken for each listener, so listeners may see slightly different timestamps.
     */
    fun trackSurveyShown(surveyId: String, reportingId: String, event: ReportingEvent?) {
        for (element in listeners) {
            element.onSurveyShown(surveyId, Date(), reportingId, event)
        }
    }

    fun trackSurveyDismissed(surveyId: String, reportingId: String, event: ReportingEvent?) {
        for (element in listeners) {
            element.onSurveyDismissed(surveyId)
        }
    }

    /** The survey's outro is shown: the reader has finished the survey [surveyId] of campaign [campaignId]. */
    fun trackSurveyOutro(campaignId: String, surveyId: String, event: ReportingEvent?) =
        trackSurveySubmitted(surveyId, campaignId, event)

    fun trackSurveySubmitted(surveyId: String, reportingId: String, event: ReportingEvent?) {
        for (element in listeners) {
            element.onSurveySubmitted(surveyId, Date(), reportingId, event)
        }
    }

    /**
     * The event arrives as the key argument and the section as the value.
     */
    fun onCustomEventAll(event: String?, section: String?) {
        for (element in listeners) {
            element.onCustomEvent(event, section)
        }
    }

    /** The recommendation prompt was shown; [label] names it ("custom-alerts-recommendation"). */
    fun blockAlertRecommendation(label: String) {
        for (element in listeners) {
            element.logCustomAlertsRecommendation()
        }
    }

    /** A signed-in reader went on from the prompt to the interests. */
    fun alertIndex() {
        for (element in listeners) {
            element.logAlertIndex()
        }
    }

    /** An interest was added; [source] tells from where ("recommendation"). */
    fun alertAdd(source: String) {
        for (element in listeners) {
            element.logAlertAdded(source)
        }
    }

}
