/*
 * Declares the provider-facing analytics calls as abstract log*, lifecycle and list methods, and
 * implements the members it overrides from app.analytics.tracking.AnalyticsAdapter as defaults.
 * Each default forwards to one method declared here, passing its arguments in the same order, so
 * an implementing class supplies only the abstract set and the inherited names work through these
 * defaults. The pairing is fixed by each default body rather than by the names: onPause, for
 * instance, reaches logAlertOpened. Four extra defaults for the subscribe and promo sheets reuse
 * the checkout, prompt and paywall-dismiss methods, so those log methods can be reached by two
 * different calls.
 */
package tracking;

import android.app.Activity;
import com.bravevan.domain.model.analytics.PageType;
import com.bravevan.domain.model.ui.stories.StoryItem;
import events.AnalyticsEvent;
import java.util.Date;
import java.util.List;
import reporting.ArticleEntry;
import reporting.ReportingEvent;

/**
 * The one analytics contract: every analytics provider (Firebase, Lotame, Parse.ly, BlueConic)
 * implements it, the composite {@code app.analytics.tracking.AnalyticsTracker} holds them, and the
 * Application starts each one with {@link #initialize()}.
 *
 * <p>The first commit names the same 49 methods a second time, as the {@code on*} members of
 * {@link app.analytics.tracking.AnalyticsAdapter} that the composite and the debug screens call;
 * this interface is that one, and each {@code on*} member is the {@code log*} method with the same
 * parameter list (joined below). BlueConic names them a third way ({@link AnalyticsListener}).
 *
 * <p>Written in Java because the providers declare the parameters with different nullability
 * (Firebase takes nullable users and dates where Lotame takes non-null ones); each provider keeps
 * its own.
 */
public interface AnalyticsAdapter extends app.analytics.tracking.AnalyticsAdapter {

    /**
     * Runs when the inherited onStart is called.
     */
    void initialize();

    /**
     * Reached through onUserLoggedIn.
     */
    void onHidden(Activity isPaywallShowing);

    /**
     * No default here calls it; callers must invoke it directly.
     */
    void destroy();

    /**
     * Reached through onAdImpression, both arguments passed unchanged.
     */
    void logAccountCreationStarted(String source, Activity creationStartTime);

    /**
     * Reached through onAdLoaded.
     */
    void logAccountCreationCompleted(String source, Activity creationEndTime);

    /**
     * Reached through onAdClicked.
     */
    void logLoginAttempt(String source, Activity isPaywallShowing);

    /**
     * Reached through onUserIdentified.
     */
    void logPaywallDismissedOrBlocking(Activity isPaywallShowing);

    /**
     * Reached through both onSessionEnded and subscribeDismissed.
     */
    void logPaywallDismissed(Activity isPaywallShowing);

    /**
     * Reached through onSectionViewed, its four arguments in order.
     */
    void logSectionScreen(String section, Activity isPremium, String screenName, PageType pageType);

    /**
     * Reached through onPageTypeViewed.
     */
    void logTopStoriesScreen(Activity isPaywallShowing, PageType pageType);

    /**
     * Reached through onScreenViewed, which passes the screen string.
     */
    void logPuzzlesScreen(String screenName);

    /**
     * Reached through onConsentUpdated.
     */
    void logPushOpened(AnalyticsEvent data);

    /**
     * Reached through onStoryViewed, with the boolean in third place.
     */
    void logArticleScreenView(StoryItem item, Activity userStatus, boolean isPaywallShowing, String utmMedium, String screenName);

    /**
     * Reached through onAppStart.
     */
    void logSearchScreen(Activity userStatus, Date section);

    /**
     * Reached through onFlagChanged, which passes the flag as the article id.
     */
    void logAudioSummaryToggle(String articleId, boolean isPlaying);

    /**
     * Reached through onEventLogged, all five arguments in order.
     */
    void logViewed(Activity isPremium, String reportingId, String surveyId, Date section, ReportingEvent sessionId);

    /**
     * Reached through onSessionPaused.
     */
    void logCheckoutCompleted(Activity isPremium);

    /**
     * Reached through onAdPlaced.
     */
    void logTabAdImpressionAt(String location);

    /**
     * Reached through onAppBackgrounded, which has no arguments.
     */
    void logArticleAdImpression();

    /**
     * Reached through onAdFailed.
     */
    void logTabAdImpression(String location);

    /**
     * Reached through onCustomEvent, key then value.
     */
    void logAdInsertion(String adType, String adLocation);

    /**
     * Reached through both onSessionResumed and subscribeScreen.
     */
    void logCheckoutStarted(Activity isPremium);

    /**
     * Reached through both onSessionStarted and subscribeDialogAbort.
     */
    void logCheckoutAbandoned(Activity isPremium);

    /**
     * Reached through both onTrackerAttached and promoScreen.
     */
    void logPromptViewed(Activity isPremium);

    /**
     * Reached through onStoryOpened.
     */
    void logPromptCtaTapped(Activity isPremium);

    /**
     * Reached through onImpressionLogged.
     */
    void logCtaTapped(Activity isPremium, String reportingId, String surveyId, Date section);

    /**
     * Reached through onSurveyShown.
     */
    void logSurveyViewed(String surveyId, Date section, String reportingId, ReportingEvent sessionId);

    /**
     * Reached through onDetailedEvent, which passes its seven arguments in order.
     */
    void logSurveyAnswered(String surveyId, String questionId, String answerId, String answer, Date section, String reportingId, ReportingEvent sessionId);

    /**
     * Reached through flush.
     */
    void logCustomAlertsRecommendation();

    /**
     * Reached through onSurveyStarted.
     */
    void logSurveyDismissed(String surveyId, Date section, String reportingId, ReportingEvent sessionId);

    /**
     * Reached through onSurveySubmitted.
     */
    void logSurveyConcluded(String surveyId, Date section, String reportingId, ReportingEvent sessionId);

    /**
     * Reached through onItemClicked; its boolean lands in the third-from-last slot.
     */
    void logDismissed(Activity isPremium, String reportingId, String surveyId, boolean section, Date sessionId);

    /**
     * Reached through onTagAdded.
     */
    void logAlertAdded(String source);

    /**
     * Reached through onAppForegrounded.
     */
    void logAlertDeleted();

    /**
     * Reached through onPause.
     */
    void logAlertOpened();

    /**
     * Reached through onResume.
     */
    void logAlertIndex();

    /**
     * Reached through onBannerDismissed.
     */
    void logWidgetInstalled(String style);

    /**
     * Reached through onNotificationReceived.
     */
    void logHeadlineTapped(String size);

    /**
     * Reached through onCampaignReceived.
     */
    void logArticleScrollRight(String deviceType, Activity isPremium);

    /**
     * Reached through onVideoStarted.
     */
    void logArticleScrollLeft(String deviceType, Activity isPremium);

    /**
     * Reached through onUserPropertySet, key then value.
     */
    void logShare(String action, String method);

    /**
     * Backs getActivityElements, which passes its activity straight through.
     */
    List<ArticleEntry> getPendingMessages(Activity activity);

    /**
     * Reached through onPageLeft.
     */
    void logHomeFeedTabNavigation(String tab);

    /**
     * Reached through onStoryClosed.
     */
    void logHomeFeedPreference(String option);

    /**
     * Reached through onDeepLinkOpened.
     */
    void logBookmarkAdded(String bookmarkId);

    /**
     * Reached through onErrorReported.
     */
    void logBookmarkRemoved(String bookmarkId);

    /**
     * Reached through onSurveyDismissed.
     */
    void logBookmarkViewed(String bookmarkId);

    /**
     * Reached through onStop.
     */
    void logBookmarkListViewed();

    /** The events this provider has logged, oldest first (the debug analytics screen lists them). */
    List<String> getLoggedEvents();

    // The first commit's names for the same methods, joined by their parameter lists.

    @Override
    default void onStart() { initialize(); }

    @Override
    default void flush() { logCustomAlertsRecommendation(); }

    @Override
    default void onAppBackgrounded() { logArticleAdImpression(); }

    @Override
    default void onAppForegrounded() { logAlertDeleted(); }

    @Override
    default void onPause() { logAlertOpened(); }

    @Override
    default void onResume() { logAlertIndex(); }

    @Override
    default void onStop() { logBookmarkListViewed(); }

    @Override
    default void onScreenViewed(String screen) { logPuzzlesScreen(screen); }

    @Override
    default void onAdPlaced(String str) { logTabAdImpressionAt(str); }

    @Override
    default void onAdFailed(String str) { logTabAdImpression(str); }

    @Override
    default void onTagAdded(String tag) { logAlertAdded(tag); }

    @Override
    default void onBannerDismissed(String str) { logWidgetInstalled(str); }

    @Override
    default void onNotificationReceived(String type) { logHeadlineTapped(type); }

    @Override
    default void onPageLeft(String str) { logHomeFeedTabNavigation(str); }

    @Override
    default void onStoryClosed(String str) { logHomeFeedPreference(str); }

    @Override
    default void onDeepLinkOpened(String user) { logBookmarkAdded(user); }

    @Override
    default void onErrorReported(String str) { logBookmarkRemoved(str); }

    @Override
    default void onSurveyDismissed(String id) { logBookmarkViewed(id); }

    @Override
    default void onAdImpression(String str, Activity str2) { logAccountCreationStarted(str, str2); }

    @Override
    default void onAdLoaded(String str, Activity str2) { logAccountCreationCompleted(str, str2); }

    @Override
    default void onAdClicked(String str, Activity str2) { logLoginAttempt(str, str2); }

    @Override
    default void onCampaignReceived(String campaign, Activity user) { logArticleScrollRight(campaign, user); }

    @Override
    default void onVideoStarted(String id, Activity user) { logArticleScrollLeft(id, user); }

    @Override
    default void onAppStart(Activity user, Date date) { logSearchScreen(user, date); }

    @Override
    default void onConsentUpdated(AnalyticsEvent list) { logPushOpened(list); }

    @Override
    default void onCustomEvent(String key, String value) { logAdInsertion(key, value); }

    @Override
    default void onUserPropertySet(String key, String value) { logShare(key, value); }

    @Override
    default void onFlagChanged(String flag, boolean value) { logAudioSummaryToggle(flag, value); }

    @Override
    default void onEventLogged(Activity user, String id, String eventName, Date date, ReportingEvent event) {
        logViewed(user, id, eventName, date, event);
    }

    @Override
    default void onImpressionLogged(Activity user, String id, String eventName, Date date) {
        logCtaTapped(user, id, eventName, date);
    }

    @Override
    default void onItemClicked(Activity user, String id, String eventName, boolean isOptimized, Date date) {
        logDismissed(user, id, eventName, isOptimized, date);
    }

    @Override
    default void onPageTypeViewed(Activity user, PageType pageType) { logTopStoriesScreen(user, pageType); }

    @Override
    default void onUserLoggedIn(Activity user) { onHidden(user); }

    @Override
    default void onUserIdentified(Activity user) { logPaywallDismissedOrBlocking(user); }

    @Override
    default void onSessionEnded(Activity user) { logPaywallDismissed(user); }

    @Override
    default void onSessionPaused(Activity user) { logCheckoutCompleted(user); }

    @Override
    default void onSessionResumed(Activity user) { logCheckoutStarted(user); }

    @Override
    default void onSessionStarted(Activity user) { logCheckoutAbandoned(user); }

    @Override
    default void onTrackerAttached(Activity analytics) { logPromptViewed(analytics); }

    @Override
    default void onStoryOpened(Activity user) { logPromptCtaTapped(user); }

    /** The subscribe sheet was shown: a checkout starts. */
    default void subscribeScreen(Activity activity) { logCheckoutStarted(activity); }

    /** The subscribe sheet was closed or left for login: the checkout is abandoned. */
    default void subscribeDialogAbort(Activity activity) { logCheckoutAbandoned(activity); }

    /** The promo sheet was shown: a prompt is viewed. */
    default void promoScreen(Activity activity) { logPromptViewed(activity); }

    /** The subscribe sheet was dismissed. */
    default void subscribeDismissed(Activity activity) { logPaywallDismissed(activity); }

    @Override
    default void onSectionViewed(String section, Activity user, String id, PageType pageType) {
        logSectionScreen(section, user, id, pageType);
    }

    /**
     * Hands back whatever list getLoggedEvents returns, without copying it.
     */
    @Override
    default List<String> getPendingEvents() { return getLoggedEvents(); }

    @Override
    default void onStoryViewed(StoryItem storyItem, Activity user, boolean flag, String id, String label) {
        logArticleScreenView(storyItem, user, flag, id, label);
    }

    @Override
    default void onSurveyShown(String id, Date date, String reportingId, ReportingEvent event) {
        logSurveyViewed(id, date, reportingId, event);
    }

    @Override
    default void onSurveyStarted(String id, Date date, String reportingId, ReportingEvent event) {
        logSurveyDismissed(id, date, reportingId, event);
    }

    @Override
    default void onSurveySubmitted(String id, Date date, String reportingId, ReportingEvent event) {
        logSurveyConcluded(id, date, reportingId, event);
    }

    @Override
    default List<ArticleEntry> getActivityElements(Activity activity) { return getPendingMessages(activity); }

    @Override
    default void onDetailedEvent(String type, String category, String action, String label, Date value, String event, ReportingEvent reportingEvent) {
        logSurveyAnswered(type, category, action, label, value, event, reportingEvent);
    }
}
