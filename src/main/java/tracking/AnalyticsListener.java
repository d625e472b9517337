/*
 * Lets a provider implement the analytics contract through one set of track*, lifecycle and getter
 * methods. Each contract method given here as a default forwards its arguments, unchanged and in
 * the same order, to the abstract method with the same parameter list. An implementor therefore
 * writes only the abstract methods. The defaults keep no state and do nothing before or after the
 * call they forward, so any order of calls a provider needs is the order in which callers use the
 * contract. getAnalyticsInfo is the only default that does more than forward: it copies the
 * visitor-id map into an Object-typed one.
 */
package tracking;

import android.app.Activity;
import com.bravevan.domain.model.analytics.PageType;
import com.bravevan.domain.model.ui.stories.StoryItem;
import events.AnalyticsEvent;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import reporting.ArticleEntry;
import reporting.ReportingEvent;

/**
 * The analytics contract ({@link AnalyticsAdapter}) under the names the BlueConic provider gives
 * its methods, plus the visitor ids it reports ({@link #getBcidParams}, the
 * {@code getAnalyticsInfo} of {@link app.analytics.tracking.AnalyticsListener}). Each contract
 * method is the {@code track*} method with the same parameter list.
 */
public interface AnalyticsListener extends AnalyticsAdapter, app.analytics.tracking.AnalyticsListener {

    /**
     * Its entries reach callers of getAnalyticsInfo through a new LinkedHashMap copy. The copy
     * keeps their insertion order, and later changes to the returned map do not show in it.
     */
    LinkedHashMap<String, String> getBcidParams(Activity user);

    /**
     * getPendingMessages returns this list as it is, for the same Activity.
     */
    List<ArticleEntry> getArticleEntries(Activity activity);

    void trackAppHome(Activity user, PageType pageType);

    void trackIndex(String sectionName, Activity user, String id, PageType pageType);

    void trackScreen(String screenName);

    void trackArticle(StoryItem item, Activity user, boolean shouldTrack, String utmMedium, String trackingPageOrigin);

    void trackPromoShown(Activity user);

    void trackSubscriptionOffer(Activity user);

    void trackLoginShown(String source, Activity user);

    void syncProfile(String screenName, Activity user);

    void trackAction(String action, String label);

    void trackProperty(String name, String value);

    void trackSearch(String query);

    void trackOfferShown(String source, Activity user);

    void trackShare(String url);

    void trackBookmark(String id);

    void trackNewsletterShown(String source, Activity user);

    void trackPushOpened(String id);

    /**
     * Reached through logArticleAdImpression, which takes no arguments.
     */
    void reset();

    /**
     * A parent interface also declares flush, so one implementation serves that declaration and
     * logCustomAlertsRecommendation, which forwards here.
     */
    @Override
    void flush();

    void trackRegistration(Activity user);

    void trackSetting(String name, boolean enabled);

    /**
     * initialize calls this, so starting a provider through the contract runs the implementation's
     * start.
     */
    void start();

    void stop();

    void trackPageViewed(Activity user);

    void trackVideoPlayed(String id);

    /**
     * logAlertOpened forwards here, and logAlertIndex forwards to resume.
     */
    void pause();

    void resume();

    void trackPageClosed(Activity user);

    void trackDeepLink(String link);

    void trackPageShared(Activity user);

    void trackTopicFollowed(String topic);

    void trackRegistrationShown(String source, Activity user);

    void clear();

    void trackSessionStart(Activity user, Date date);

    void trackError(String message);

    /**
     * getLoggedEvents returns this list itself, not a copy.
     */
    List<String> getExcludedKeys();

    void trackPageSaved(Activity user);

    void trackSectionOpened(String name);

    void trackPageScrolled(Activity user);

    void trackData(AnalyticsEvent data);

    /**
     * The survey methods share the order survey id, date, reporting id, origin. logSurveyViewed,
     * logSurveyConcluded and logSurveyDismissed reach trackSurveyShown, trackSurveyCompleted and
     * trackSurveyLoaded respectively.
     */
    void trackSurveyShown(String surveyId, Date date, String reportingId, ReportingEvent origin);

    void trackSurveyCompleted(String surveyId, Date date, String reportingId, ReportingEvent origin);

    void trackSurveyLoaded(String surveyId, Date date, String reportingId, ReportingEvent origin);

    void trackSurveyAnswer(String surveyId, String questionId, String answerId, String answerText, Date date, String reportingId, ReportingEvent origin);

    void trackLocation(String location);

    /**
     * The campaign methods take the Activity first and the id before the variation id. The
     * contract's logCtaTapped, logViewed and logDismissed pass their reportingId and surveyId
     * arguments into those two places.
     */
    void trackCampaignCtaTapped(Activity user, String id, String variationId, Date occurredAt);

    void trackCampaignViewed(Activity user, String id, String variationId, Date occurredAt, ReportingEvent analyticsOrigin);

    void trackCampaignDismissed(Activity user, String id, String variationId, boolean dismissedPartially, Date occurredAt);

    // The contract's methods, joined to the names above by their parameter lists.

    @Override
    default LinkedHashMap<Object, Object> getAnalyticsInfo(Activity user) { return new LinkedHashMap<>(getBcidParams(user)); }

    @Override
    default void initialize() { start(); }

    @Override
    default void logArticleAdImpression() { reset(); }

    @Override
    default void logCustomAlertsRecommendation() { flush(); }

    @Override
    default void logAlertDeleted() { clear(); }

    @Override
    default void logAlertOpened() { pause(); }

    @Override
    default void logAlertIndex() { resume(); }

    @Override
    default void logBookmarkListViewed() { stop(); }

    @Override
    default void logPuzzlesScreen(String screenName) { trackScreen(screenName); }

    /**
     * Both logTabAdImpressionAt and logTabAdImpression take one String, yet they reach different
     * methods: trackLocation here and trackSearch below.
     */
    @Override
    default void logTabAdImpressionAt(String location) { trackLocation(location); }

    @Override
    default void logHomeFeedTabNavigation(String tab) { trackSectionOpened(tab); }

    @Override
    default void logBookmarkAdded(String bookmarkId) { trackBookmark(bookmarkId); }

    @Override
    default void logAlertAdded(String source) { trackTopicFollowed(source); }

    @Override
    default void logTabAdImpression(String location) { trackSearch(location); }

    @Override
    default void logWidgetInstalled(String style) { trackShare(style); }

    @Override
    default void logHeadlineTapped(String size) { trackPushOpened(size); }

    @Override
    default void logHomeFeedPreference(String option) { trackVideoPlayed(option); }

    @Override
    default void logBookmarkRemoved(String bookmarkId) { trackDeepLink(bookmarkId); }

    @Override
    default void logBookmarkViewed(String bookmarkId) { trackError(bookmarkId); }

    /**
     * The contract's second parameter is an Activity whatever its name, and it goes on as the
     * Activity of trackLoginShown.
     */
    @Override
    default void logLoginAttempt(String source, Activity isPaywallShowing) { trackLoginShown(source, isPaywallShowing); }

    @Override
    default void logAccountCreationCompleted(String source, Activity creationEndTime) { syncProfile(source, creationEndTime); }

    @Override
    default void logAccountCreationStarted(String source, Activity creationStartTime) { trackRegistrationShown(source, creationStartTime); }

    @Override
    default void logArticleScrollRight(String deviceType, Activity isPremium) { trackOfferShown(deviceType, isPremium); }

    @Override
    default void logArticleScrollLeft(String deviceType, Activity isPremium) { trackNewsletterShown(deviceType, isPremium); }

    /**
     * The Activity comes first and the Date becomes the session start's date, as trackSessionStart
     * orders them.
     */
    @Override
    default void logSearchScreen(Activity userStatus, Date section) { trackSessionStart(userStatus, section); }

    @Override
    default void logPushOpened(AnalyticsEvent data) { trackData(data); }

    @Override
    default void logAdInsertion(String adType, String adLocation) { trackAction(adType, adLocation); }

    @Override
    default void logShare(String action, String method) { trackProperty(action, method); }

    @Override
    default void logAudioSummaryToggle(String articleId, boolean isPlaying) { trackSetting(articleId, isPlaying); }

    @Override
    default void logViewed(Activity isPremium, String reportingId, String surveyId, Date section, ReportingEvent sessionId) {
        trackCampaignViewed(isPremium, reportingId, surveyId, section, sessionId);
    }

    @Override
    default void logCtaTapped(Activity isPremium, String reportingId, String surveyId, Date section) {
        trackCampaignCtaTapped(isPremium, reportingId, surveyId, section);
    }

    /**
     * The boolean goes on as dismissedPartially and the Date as occurredAt, keeping the contract's
     * argument order.
     */
    @Override
    default void logDismissed(Activity isPremium, String reportingId, String surveyId, boolean section, Date sessionId) {
        trackCampaignDismissed(isPremium, reportingId, surveyId, section, sessionId);
    }

    @Override
    default void logTopStoriesScreen(Activity isPaywallShowing, PageType pageType) { trackAppHome(isPaywallShowing, pageType); }

    @Override
    default void logPromptViewed(Activity isPremium) { trackPromoShown(isPremium); }

    @Override
    default void logPromptCtaTapped(Activity isPremium) { trackSubscriptionOffer(isPremium); }

    @Override
    default void onHidden(Activity isPaywallShowing) { trackPageClosed(isPaywallShowing); }

    @Override
    default void logPaywallDismissedOrBlocking(Activity isPaywallShowing) { trackPageViewed(isPaywallShowing); }

    @Override
    default void logPaywallDismissed(Activity isPaywallShowing) { trackPageShared(isPaywallShowing); }

    @Override
    default void logCheckoutStarted(Activity isPremium) { trackPageSaved(isPremium); }

    @Override
    default void logCheckoutAbandoned(Activity isPremium) { trackPageScrolled(isPremium); }

    @Override
    default void logCheckoutCompleted(Activity isPremium) { trackRegistration(isPremium); }

    @Override
    default void logSectionScreen(String section, Activity isPremium, String screenName, PageType pageType) {
        trackIndex(section, isPremium, screenName, pageType);
    }

    @Override
    default List<String> getLoggedEvents() { return getExcludedKeys(); }

    /**
     * isPaywallShowing goes on as trackArticle's shouldTrack, and screenName as
     * trackingPageOrigin.
     */
    @Override
    default void logArticleScreenView(StoryItem item, Activity userStatus, boolean isPaywallShowing, String utmMedium, String screenName) {
        trackArticle(item, userStatus, isPaywallShowing, utmMedium, screenName);
    }

    @Override
    default void logSurveyViewed(String surveyId, Date section, String reportingId, ReportingEvent sessionId) {
        trackSurveyShown(surveyId, section, reportingId, sessionId);
    }

    @Override
    default void logSurveyConcluded(String surveyId, Date section, String reportingId, ReportingEvent sessionId) {
        trackSurveyCompleted(surveyId, section, reportingId, sessionId);
    }

    @Override
    default void logSurveyDismissed(String surveyId, Date section, String reportingId, ReportingEvent sessionId) {
        trackSurveyLoaded(surveyId, section, reportingId, sessionId);
    }

    @Override
    default List<ArticleEntry> getPendingMessages(Activity activity) { return getArticleEntries(activity); }

    /**
     * All seven arguments pass on in order, with the answer text fourth.
     */
    @Override
    default void logSurveyAnswered(String surveyId, String questionId, String answerId, String answer, Date section, String reportingId, ReportingEvent sessionId) {
        trackSurveyAnswer(surveyId, questionId, answerId, answer, section, reportingId, sessionId);
    }
}
