package parsely

import app.analytics.tracking.AnalyticsDelegate
import app.di.AppContext
import com.parsely.parselyandroid.ParselyTracker
import config.AdvanceRemoteConfig
import config.AnalyticsConfig
import flags.FeatureFlags

/**
 * The Parse.ly provider behind DelegatingAnalyticsAdapter, on the Parse.ly SDK (the role of
 * ParselyTrackerImpl, which inlines the SDK's internals): [onReady] starts the tracker,
 * [trackArticleView] tracks a page view of an article.
 */
class ParselyAnalyticsProviderImp(
    private val context: AppContext,
    remoteConfig: AdvanceRemoteConfig,
    analyticsConfig: AnalyticsConfig,
) : AnalyticsDelegate {

    /** The tracker lives once per process; a second start throws, as the SDK does. */
    override fun onReady() {
        ParselyTracker.init(SITE_ID, context)
    }

    /** Does nothing while the flag is off; throws if the tracker was not started. */
    override fun trackArticleView(url: String) {
        if (FeatureFlags.init().isEnabled("enableParselyAnalyticsAndroid")) {
            ParselyTracker.sharedInstance().trackPageview(url)
        }
    }

    companion object {
        private const val SITE_ID = "site.example"
    }
}
