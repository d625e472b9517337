/*
 * Checks under Robolectric the banner requests that the ad stack builds. The ads provider and
 * targeting builder feed NimbusBannerFactory, which AdCache uses for feed slots. One test composes
 * an in-feed slot and waits for its load. One creates and loads a top-rail banner directly through
 * the factory. One checks that AdCache gives back the same view for the same feed and index, and a
 * loading PubMatic banner when Nimbus is off. Each test reads the request a view last made.
 */
package ads

import adrequest.AdRequestParams
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.analytics.tracking.AnalyticsTracker
import app.auth0.ViewUtils
import app.util.DeviceInfo
import banner.RouteNavigator
import com.bravevan.domain.ads.nimbus.AdPosition
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import config.AdvanceRemoteConfig
import config.AnalyticsConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import story.NimbusAdContent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSlotsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    // As the graph joins them: AppComponent idx 43 (+ createDeepLinkRouter), ActivityComponent's
    // NimbusBannerFactory, ProviderModule idx 30's AdCache.
    private val adsProvider = AdsProviderImp(
        app, AnalyticsConfig(),
        AdTargetingBuilder(app, DeviceInfo, ViewUtils(app, null, null, AnalyticsConfig()), AnalyticsConfig())
    )
    /**
     * The same factory serves AdCache and the top-rail test, so both paths build banners the same
     * way.
     */
    private val factory = NimbusBannerFactory(adsProvider, RouteNavigator(app))
    /**
     * AdCache keeps one view per feed and slot index for the life of this test instance. JUnit
     * makes a new instance for each test, so no view carries over between tests.
     */
    private val adCache = AdCache(AnalyticsConfig(), factory, AdvanceRemoteConfig())

    @Test
    fun inFeedSlotRequestsItsBannerWithInFeedTargeting() {
        val item = StoryItem(type = StoryItemType.NIMBUS)
        // The card style matches the request params given to getAdView below.
        item.cardStyle = AdRequestParams.DEFAULT
        // The view is put on the item before the content is composed, and the test later reads its
        // request from this same view.
        item.view = adCache.getAdView(true, 1, PageType.APP_INDEX, AdRequestParams.DEFAULT, "/latestNews")

        // setup drives the activity to resumed, so setContent composes into a live window and
        // frames run.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            NimbusAdContent(factory, item, AnalyticsTracker(arrayListOf()), PageType.APP_INDEX, adPosition = AdPosition.infeed_center_300x250)
        }
        val view = item.view as AdManagerAdView
        // The slot loads from a LaunchedEffect, which runs with the next frames.
        repeat(50) { if (view.lastRequest == null) shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(20)) }
        // The loop above idles 20 ms at a time for at most 50 rounds, one second of looper time,
        // and stops once a request exists. The !! then fails the test if no request came.
        val targeting = view.lastRequest!!.customTargeting
        assertEquals("infeed_center", targeting.getString("rg_adslot"))
        // An in-feed slot is sent as not above the fold, while the top-rail banner in the next
        // test sends 1.
        assertEquals("0", targeting.getString("rg_atf"))
        assertEquals("acme_demo_btf_app", targeting.getString("rg_gpid"))
        assertEquals("appindex", targeting.getString("rg_pagetype"))
        assertEquals("android-newsapp-index", targeting.getString("rg_product"))
        // getAdView passes no tag, so the request must carry no tag key at all.
        assertFalse(targeting.containsKey("tag"))
        // No path is appended here, unlike the top-rail banner loaded with /topStories.
        assertEquals("/YOUR_NETWORK_CODE/demo/androidmobile.newsappV2.demo.example", view.adUnitId)
        assertEquals(listOf(AdSize(300, 250)), view.adSizes.toList())
    }

    /**
     * runBlocking blocks the test thread until its block completes. Its last expression is an
     * assertion returning Unit, so the test method returns Unit as JUnit needs.
     */
    @Test
    fun topRailBannerIsAboveTheFoldAndCarriesItsTag() = runBlocking {
        // NavActivity's top banner: createBanner with ads enabled, then loaded into.
        val view = factory.createBanner(true, AdRequestParams.TOP_RAIL, AdPosition.toprail_below_320x50, PageType.APP_HOME, null, null, null)
        // The path is appended to the ad unit and the story id goes out as tag, as the assertions
        // below require.
        factory.loadInView(view, AdRequestParams.TOP_RAIL, AdPosition.toprail_below_320x50, PageType.APP_HOME, "/topStories", "story-7")

        val banner = view as AdManagerAdView
        // lastRequest is read right after loadInView with no looper idling, so the request must be
        // made during that call.
        val targeting = banner.lastRequest!!.customTargeting
        assertEquals("toprail_below", targeting.getString("rg_adslot"))
        assertEquals("1", targeting.getString("rg_atf"))
        assertEquals("acme_demo_atf_app", targeting.getString("rg_gpid"))
        assertEquals("apphome", targeting.getString("rg_pagetype"))
        assertEquals("story-7", targeting.getString("tag"))
        assertEquals("/YOUR_NETWORK_CODE/demo/androidmobile.newsappV2.demo.example/topStories", banner.adUnitId)
        assertEquals(listOf(AdSize(320, 50)), banner.adSizes.toList())
    }

    @Test
    fun feedSlotsKeepTheirAdViewsAndPubmaticSlotsStartLoading() {
        // A feed emits ad slots at indices 1 and 3; a second emission asks again for the same slots.
        val first = listOf(1, 3).map { adCache.getAdView(true, it, PageType.APP_INDEX, AdRequestParams.DEFAULT, "/latestNews") }
        val again = listOf(1, 3).map { adCache.getAdView(true, it, PageType.APP_INDEX, AdRequestParams.DEFAULT, "/latestNews") }
        // Two indices in one feed give two distinct views.
        assertNotSame(first[0], first[1])
        // Asking again for a slot returns the cached view rather than building a new one.
        assertSame(first[0], again[0])
        assertSame(first[1], again[1])
        // Another feed's slot 1 is its own view.
        assertNotSame(first[0], adCache.getAdView(true, 1, PageType.APP_INDEX, AdRequestParams.DEFAULT, "/sports"))

        // With Nimbus off the slot is a PubMatic banner, configured for its size and loading at once.
        val pubmatic = adCache.createAdView(false, 5, PageType.APP_HOME, AdRequestParams.STANDARD, null) as POBBannerView
        assertEquals("DEMO_com.ap.adval_300x250", pubmatic.V)
        // createAdView alone starts exactly one load.
        assertEquals(1, pubmatic.loadCount)
    }
}
