package ads

import adrequest.AdRequestParams
import app.ads.bidding.AdBidder
import app.di.AppContext
import bids.AdBid
import com.bravevan.domain.ads.nimbus.AdPosition
import com.bravevan.domain.model.analytics.PageType
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import config.AnalyticsConfig

/**
 * The app's ad loader (AppComponent binding 43): builds an Ad Manager banner view for a slot and
 * loads it with the custom targeting [targetingBuilder] fills for the slot's size and page.
 */
class AdsProviderImp(
    private val context: AppContext,
    private val analyticsConfig: AnalyticsConfig,
    private val targetingBuilder: AdTargetingBuilder,
) : AdBidder {

    /** An empty banner view of the slot's size; nothing is requested until [requestBid]. */
    override fun buildBid(params: AdRequestParams, adPosition: AdPosition): AdBid {
        val adView = AdManagerAdView(context)
        // One fixed size, e.g. 300x250 dp for STANDARD.
        adView.setAdSizes(AdSize(params.width, params.height))
        return adView
    }

    /**
     * Loads [recyclerPosition]: [adUnit], when given, extends the app's ad unit path (e.g. a feed's
     * "/latestNews"), and [feedId] goes out as the request's "tag" targeting. The view keeps the ad
     * unit of its first request.
     */
    override suspend fun requestBid(
        recyclerPosition: AdBid,
        adRequestParams: AdRequestParams,
        key: AdPosition,
        pageType: PageType,
        adUnit: String?,
        feedId: String?
    ): Any {
        val request = AdManagerAdRequest.Builder()
        // Targeting is filled before the build, so it goes out in this request.
        targetingBuilder.fillTargeting(adRequestParams, pageType, feedId, request)
        // An Ad Manager view's ad unit can be set only once, so a reused view keeps the unit of
        // its first request.
        if (recyclerPosition.adUnitId == null) {
            // Example: adUnit "/latestNews" gives AD_UNIT_PATH + "/latestNews"; null gives the
            // bare path.
            recyclerPosition.adUnitId = AD_UNIT_PATH + (adUnit ?: "")
        }
        recyclerPosition.loadAd(request.build())
        // loadAd returns at once; the result is not awaited here.
        return Unit
    }

    private companion object {
        /** The same Ad Manager unit NimbusBannerFactory.createBanner builds PubMatic's GAM request on. */
        const val AD_UNIT_PATH = "/YOUR_NETWORK_CODE/demo/androidmobile.newsappV2.demo.example"
    }
}
