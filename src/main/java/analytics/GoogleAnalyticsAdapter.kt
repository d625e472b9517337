/*
 * Reports app screen views and user actions as hits sent through a GoogleTracker. initialize must
 * run first: it builds baseUrl from the device type, gets the Tracker from appContext and wraps it
 * in googleTracker, and until then every send is skipped by the null-safe calls. Screen-view
 * methods start from createScreenViewBuilder, which stamps time, weekday and access dimensions and
 * may set the user id on the tracker. They then add page dimensions, set the screen name and send.
 * Event methods fill an EventBuilder with &ec, &ea and &el values, often labels built from days
 * since install, and most then reset the screen name.
 */
package analytics

import access.AccessState
import android.app.Activity
import app.di.AppContext
import app.preferences.CampaignPreferences
import app.util.DeviceInfo
import app.util4.AppUtils
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.google.android.gms.internal.gtm.zzbx
import config.AnalyticsConfig
import contract.AnalyticsAdapter
import event.AnalyticsEvent
import format.Formatter
import fragment.AnalyticsUserFragment
import labels.buildCacheKey
import labels.joinWithUnderscore
import labels.daysSince
import reporting.ArticleEntry
import reporting.ReportingEvent
import tracking.EventBuilder
import tracking.GoogleTracker
import tracking.ScreenViewBuilder
import tracking.Tracker
import url.UrlBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class GoogleAnalyticsAdapter(
    private val appContext: AppContext,
    private val userSession: CampaignPreferences,
    appUtils: AppUtils,
    analyticsConfig: AnalyticsConfig,
    private val accessState: AccessState,
) : AnalyticsAdapter {
    /**
     * All four fields stay null until initialize assigns them, and every send method reads them
     * through safe calls, so hits sent before initialize are dropped rather than failing.
     */
    private var tracker: Tracker? = null
    private var trackingId: String? = null
    private var googleTracker: GoogleTracker? = null
    private var baseUrl: String? = null

    override fun initialize() {
        // The middle segment depends on DeviceInfo.isTablet(), so phones and tablets report screen
        // names under different base addresses while sharing one tracking id.
        baseUrl = UrlBuilder.concat(
            "http://newsapp.",
            if (DeviceInfo.isTablet()) "tablet" else "phone",
            ".site.example",
        )

        // The same tracking id is used on phones and tablets.
        DeviceInfo.isTablet()
        // A fixed id, read by the let block below; because it is never null here, googleTracker is
        // created whenever a Tracker was obtained.
        trackingId = "UA-00000000-0"

        tracker = zzbx
            .zzg(appContext)
            .zzc()

        // googleTracker is built only when both the id and the tracker exist, so a null tracker
        // leaves googleTracker null and turns every later send into a no-op.
        trackingId?.let { id ->
            googleTracker = tracker?.let {
                // Construction and the zzW() call run while holding the tracker's monitor, so no
                // other code synchronizing on the same tracker runs alongside them.
                synchronized(it) {
                    GoogleTracker(it.service, id).also { tr -> tr.zzW() }
                }
            }
        }

        // Clearing dryRun lets the tracker actually dispatch the hits the send methods hand it.
        tracker?.dryRun = false
    }

    /**
     * Shared starting point for every screen view: it sets the hit type, then the common time and
     * access dimensions; callers add their own dimensions on top before sending.
     */
    fun createScreenViewBuilder(): ScreenViewBuilder {
        val hitBuilder = ScreenViewBuilder()

        hitBuilder.set("&t", "screenview")
        // Dimension 11 gets the clock time and 12 the weekday name, both formatted from the
        // current moment in the default locale.
        hitBuilder.setCustomDimension(11, SimpleDateFormat("h:mm a").format(Date()))
        hitBuilder.setCustomDimension(12, SimpleDateFormat("EEEE").format(Date()))

        val formatter = Calendar.getInstance()
        // Dimension 13 is "Weekend" only on Saturday and Sunday; a Wednesday, for example, yields
        // "Weekday".
        hitBuilder.setCustomDimension(
            13,
            if (formatter.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || formatter.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                "Weekend"
            } else {
                "Weekday"
            }
        )

        hitBuilder.setCustomDimension(20, "site.example")

        // External access without digital access is checked first and decided without a refresh;
        // only in the other cases is access refreshed before hasDigitalAccess is read. Each branch
        // gives an anonymous label (first) and a label carrying the user uid (second).
        val entitlements = if (accessState.hasExternalAccess() && !accessState.hasDigitalAccess()) {
            Pair(
                "true||has external digital access",
                "true||${userSession.userUid} has external digital access"
            )
        } else {
            accessState.refreshAccess()
            if (accessState.hasDigitalAccess()) {
                Pair(
                    "true||has digital access",
                    "true||${userSession.userUid} has digital access"
                )
            } else {
                Pair(
                    "false||does not have digital access",
                    "false||${userSession.userUid} does not have digital access"
                )
            }
        }

        // Dimension 25 gets the anonymous label on every screen view, even for users with no uid.
        hitBuilder.setCustomDimension(25, entitlements.first)
        // With an empty uid the builder returns here, so neither &uid on the tracker nor dimension
        // 16 is set; a uid of "u42" with digital access gives dimension 16 "true||u42 has digital
        // access".
        if (userSession.userUid.isEmpty()) return hitBuilder

        // This sets &uid on the shared tracker, not on the builder, so the id stays on the tracker
        // for later hits too.
        googleTracker?.set("&uid", userSession.userUid)
        hitBuilder.setCustomDimension(16, entitlements.second)

        return hitBuilder
    }

    override fun sendHomeView(user: AnalyticsUserFragment?, pageType: PageType) {
        val hitBuilder = createScreenViewBuilder()
        // The pageType argument is not read; dimension 30 is always the app-home page name.
        hitBuilder.setCustomDimension(30, PageType.APP_HOME.pageName)
        googleTracker?.setScreenName(baseUrl.toString())
        googleTracker?.send(hitBuilder.build())
    }

    override fun sendArticleView(
        item: StoryItem,
        user: AnalyticsUserFragment?,
        isWall: Boolean,
        utmMedium: String,
        utmCampaign: String?,
    ) {
        val hitBuilder = createScreenViewBuilder()
        // Dimension 30 tells a paywalled article view apart from a normal one using isWall.
        hitBuilder.setCustomDimension(
            30,
            if (isWall) PageType.APP_WALL.pageName
            else PageType.APP_ARTICLE.pageName
        )
        hitBuilder.setCustomDimension(23, item.itemId)
        // Headline, credits and tags are added only when present, so a story without them sends a
        // hit without those dimensions.
        item.headlines?.text?.let { hitBuilder.setCustomDimension(3, it) }
        item.creditsIds?.let { hitBuilder.setCustomDimension(28, it) }

        // Tags are joined with semicolons, so tags "a" and "b" become "a;b".
        item.taxonomy?.tags?.let { tags ->
            hitBuilder.setCustomDimension(21, tags.joinToString(";") { tag -> tag })
        }

        val urlPath = item.websiteUrl
        if (urlPath != null) {
            hitBuilder.setCustomDimension(25, urlPath)
        } else {
            hitBuilder.setCustomDimension(25, "InvalidURL")
        }

        // Dimension 54 is set once for each section that has a site name, in list order.
        item.taxonomy?.sections?.forEach { section ->
            section.additionalProperties?.original?.site?.name?.let { value ->
                hitBuilder.setCustomDimension(54, value)
            }
        }

        // The screen name is baseUrl with the story's website URL appended directly.
        googleTracker?.setScreenName("$baseUrl$urlPath")
        googleTracker?.send(hitBuilder.build())
    }

    /**
     * The pageType argument is not read; dimension 30 is always the index page name.
     */
    override fun sendSectionView(sectionName: String, user: AnalyticsUserFragment?, utmMedium: String?, pageType: PageType) {
        val hitBuilder = createScreenViewBuilder()
        hitBuilder.setCustomDimension(30, PageType.APP_INDEX.pageName)
        // The lowercased section name is appended directly to baseUrl, so "World" becomes baseUrl
        // followed by "world".
        val path = sectionName.lowercase(Locale.getDefault())
        googleTracker?.setScreenName("$baseUrl$path")
        googleTracker?.send(hitBuilder.build())
    }

    override fun sendSearchView(user: AnalyticsUserFragment?, date: Date?) {
        val hitBuilder = createScreenViewBuilder()
        hitBuilder.setCustomDimension(30, PageType.APP_SEARCH.pageName)
        // Search views all share the plain baseUrl as their screen name.
        googleTracker?.setScreenName(baseUrl)
        googleTracker?.send(hitBuilder.build())
    }

    /**
     * This send, sendPaywallShown and the two login sends leave the screen name as it is; most
     * other event sends clear it afterwards.
     */
    override fun sendOfferShown(user: AnalyticsUserFragment?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "payment")
            set("&ea", "subscriptions_offered")
            set("&el", "offer-shown")
        }
        googleTracker?.send(hitBuilder.build())
    }

    override fun sendOfferStarted(user: AnalyticsUserFragment?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "payment")
            set("&ea", "subscription_selected")
            set("&el", "offer-started")
        }
        googleTracker?.send(hitBuilder.build())
        // Resets the screen name to null once the event has been sent.
        googleTracker?.setScreenName(null)
    }

    override fun sendPaywallShown(user: AnalyticsUserFragment?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "block")
            set("&ea", "stop")
            set("&el", "wall-shown")
        }
        googleTracker?.send(hitBuilder.build())
    }

    override fun sendLoginOffered(reportingId: String?, user: AnalyticsUserFragment?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "payment")
            set("&ea", "login_offered")
            set("&el", "Login-shown")
        }
        googleTracker?.send(hitBuilder.build())
    }

    override fun sendLoginSuccess(reportingId: String?, user: AnalyticsUserFragment?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "payment")
            set("&ea", "loginSuccess")
            set("&el", "userLoggedIn")
        }
        googleTracker?.send(hitBuilder.build())
    }

    override fun sendPaymentAbandon(user: AnalyticsUserFragment?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "payment")
            set("&ea", "abandon")
            set("&el", "closeTerm")
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendCheckoutComplete(user: AnalyticsUserFragment?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "payment")
            set("&ea", "checkout")
            set("&el", "checkout-complete")
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendPaymentCompleted(user: AnalyticsUserFragment?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "payment")
            set("&ea", "completed")
            set("&el", "checkout-complete")
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendArticleSwipePrev(label: String?, user: AnalyticsUserFragment?) {
        // The label can be null, so it is set as passed.
        val hitBuilder = EventBuilder().apply {
            set("&el", label)
            set("&ec", "ui")
            set("&ea", "article-swipe-prev")
        }
        googleTracker?.send(hitBuilder.build())
        // &uid is set after this hit is sent, so only hits sent later can carry it; an empty uid
        // skips the call.
        if (userSession.userUid.isNotEmpty()) {
            googleTracker?.set("&uid", userSession.userUid)
        }
        googleTracker?.setScreenName(null)
    }

    override fun sendArticleSwipeNext(label: String?, user: AnalyticsUserFragment?) {
        val hitBuilder = EventBuilder().apply {
            set("&el", label)
            set("&ec", "ui")
            set("&ea", "article-swipe-next")
        }
        googleTracker?.send(hitBuilder.build())
        if (userSession.userUid.isNotEmpty()) {
            googleTracker?.set("&uid", userSession.userUid)
        }
        googleTracker?.setScreenName(null)
    }

    override fun sendBookmarkListView() {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "bookmarks")
            set("&ea", "bookmark_list_view")
            set("&el", "d${daysSince(userSession.installDate)}")
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendBookmarkAdd(bookmarkId: String?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "bookmarks")
            set("&ea", "bookmark_add")
            set("&el", buildLabel(bookmarkId, daysSince(userSession.installDate)))
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendBookmarkRemove(bookmarkId: String?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "bookmarks")
            set("&ea", "bookmark_remove")
            set("&el", buildLabel(bookmarkId, daysSince(userSession.installDate)))

        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendBookmarkViewed(bookmarkId: String?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "bookmarks")
            set("&ea", "bookmark_viewed")
            set("&el", buildLabel(bookmarkId, daysSince(userSession.installDate)))

        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendSurveyViewed(
        surveyId: String,
        date: Date?,
        reportingId: String,
        event: ReportingEvent?,
    ) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "survey")
            set("&ea", "survey-viewed")
            set("&el", buildSurveyLabel(surveyId, null, null, null, daysSince(userSession.installDate)))
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendCampaignViewed(
        user: AnalyticsUserFragment?,
        campaignId: String,
        variant: String?,
        date: Date?,
        event: ReportingEvent?,
    ) {
        val kebabCaseCampaignName = campaignId.replace("_", "-")
        val hitBuilder = EventBuilder().apply {
            // Dimension 5 gets the original campaign id joined with the variant, while &ec uses
            // the dashed form, so "spring_sale" appears there as "spring-sale".
            setCustomDimension(5, joinWithUnderscore(campaignId, variant))
            set("&ec", kebabCaseCampaignName)
            set("&ea", "viewed")
            set("&el", buildCacheKey(kebabCaseCampaignName, variant, 1, daysSince(userSession.installDate)))
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendCampaignTapped(
        user: AnalyticsUserFragment?,
        campaignId: String,
        variant: String?,
        date: Date?,
    ) {
        val kebabCaseCampaignName = campaignId.replace("_", "-")
        val hitBuilder = EventBuilder().apply {
            setCustomDimension(5, joinWithUnderscore(campaignId, variant))
            set("&ec", kebabCaseCampaignName)
            set("&ea", "cta-tapped")
            set("&el", buildCacheKey(kebabCaseCampaignName, variant, 1, daysSince(userSession.installDate)))
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendCampaignDismissed(
        user: AnalyticsUserFragment?,
        campaignId: String,
        variant: String?,
        partial: Boolean,
        date: Date?,
    ) {
        val kebabCaseCampaignName = campaignId.replace("_", "-")
        val hitBuilder = EventBuilder().apply {
            setCustomDimension(5, joinWithUnderscore(campaignId, variant))
            set("partial",
                if (partial) "campaignDismissedPartial" else "campaignDismissed"
            )
            set("&ec", kebabCaseCampaignName)
            set("&ea", "dismissed")
            set("&el", buildCacheKey(kebabCaseCampaignName, variant, 1, daysSince(userSession.installDate)))
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendSurveyAnswered(
        surveyId: String,
        questionId: String?,
        answerId: String,
        extra: String?,
        date: Date?, reportingId: String?,
        event: ReportingEvent?,
    ) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "survey")
            set("&ea", "survey-answered")
            set("&el", buildSurveyLabel(surveyId, questionId, answerId, extra, daysSince(userSession.installDate)))
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendSurveyConcluded(surveyId: String, date: Date?, reportingId: String, event: ReportingEvent?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "survey")
            set("&ea", "survey-concluded")
            set("&el", buildSurveyLabel(surveyId, null, null, null, daysSince(userSession.installDate)))
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    override fun sendSurveyDismissed(surveyId: String, date: Date?, reportingId: String, event: ReportingEvent?) {
        val hitBuilder = EventBuilder().apply {
            set("&ec", "survey")
            set("&ea", "survey-dismissed")
            set("&el", buildSurveyLabel(surveyId, null, null, null, daysSince(userSession.installDate)))
        }
        googleTracker?.send(hitBuilder.build())
        googleTracker?.setScreenName(null)
    }

    /**
     * Joins the prefixed day value and the label with "||", using "unknownValue" for whichever is
     * null; if prefixed returns null and the label is "b1", the result is "unknownValue||b1".
     */
    fun buildLabel(label: String?, dimension: Int) =
        (Formatter.prefixed(dimension, "d") ?: "unknownValue") + "||${(label ?: "unknownValue")}"

    /**
     * Segments are day value, survey id, answer id, question id, then extra only when non-null,
     * with "unknownValue" for a null answer or question. For survey "s1", answer "a2", no question
     * or extra and a null prefix: "unknownValue||s1||a2||unknownValue".
     */
    fun buildSurveyLabel(
        surveyId: String,
        questionId: String?,
        answerId: String?,
        extra: String?,
        dimension: Int,
    ) = buildString {
        append(Formatter.prefixed(dimension, "d") ?: "unknownValue")
        append("||$surveyId")
        append("||${(answerId ?: "unknownValue")}")
        append("||${(questionId ?: "unknownValue")}")
        extra?.let { append("||$extra") }
    }

    /**
     * From here on, every interface member has an empty body; pendingEvents and getPendingAds just
     * return empty lists.
     */
    override fun trackScreen(screenName: String) {}
    override fun onLocation(location: String) {}
    override fun onSectionSelected(section: String?) {}
    override fun onArticleView(articleId: String?, user: AnalyticsUserFragment?) {}
    override fun sendBookmarksCleared() {}
    override fun onPurchaseStarted(user: AnalyticsUserFragment?) {}
    override fun onPurchase(productId: String?) {}
    override fun onEvent(data: AnalyticsEvent) {}
    override fun setUserProperty(key: String?, value: String?) {}
    override fun setCustomDimension(n: String?, value: String?) {}
    override fun onUserChanged(user: AnalyticsUserFragment?) {}
    override fun onLogout() {}
    override fun onBackground() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun pendingEvents(): List<String> = emptyList()
    override fun notifyCampaignActive(campaignId: String?) {}
    override fun onConsentChanged(category: String?, granted: Boolean) {}
    override fun onScreenPath(path: String?) {}
    override fun onSearchQuery(query: String?) {}
    override fun onSearchTerm(term: String?) {}
    override fun getPendingAds(activity: Activity?): List<ArticleEntry> = emptyList()
    override fun destroy() {}
}
