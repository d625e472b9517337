/*
 * Produces a banner view in one of two ways, chosen by useBanner. The first delegates to
 * AdBidder.buildBid. The second builds a PubMatic POBBannerView and pairs it with a
 * BannerEventHandler for the GAM ad unit. It attaches the default listeners, moves the view from
 * DEFAULT to LOADING before calling l, and registers a pre-draw TaskRunnable that sizes the view
 * to its creative. loadInView is a separate path that hands an existing view to
 * AdBidder.requestBid.
 */
package ads

import adrequest.AdRequestParams
import adstate.AdLifecycle
import android.view.View
import android.view.ViewGroup
import banner.AdLoadCallback
import banner.BidEventAdapter
import banner.ListenerAdapter
import banner.RouteNavigator
import app.ads.bidding.AdBidder
import com.bravevan.domain.ads.nimbus.AdPosition
import com.bravevan.domain.model.analytics.PageType
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pubmatic.sdk.common.log.POBLog
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import gam.BannerEventHandler
import java.util.Locale
import viewutil.PreDrawCallbacks

class NimbusBannerFactory(nimbusAd: AdBidder, holder: RouteNavigator) {

    val holder: RouteNavigator
    val nimbusAd: AdBidder

    init {
        this.nimbusAd = nimbusAd
        this.holder = holder
    }

    fun createBanner(
        useBanner: Boolean,
        adSize: AdRequestParams,
        adPosition: AdPosition,
        pageType: PageType,
        destinationFullUrl: String?,
        templateId: String?,
        intentType: String?
    ): ViewGroup {

        // When true, the bidder's view is returned as-is and none of the PubMatic setup below
        // runs.
        if (useBanner) {
            return this.nimbusAd.buildBid(adSize, adPosition)
        } else {
            val context = holder.context
            val tempView = POBBannerView(context)

            // For example a 320 by 50 request gives "320x50", which also ends the OpenWrap ad unit
            // id.
            val sizeStr = adSize.width.toString() + "x" + adSize.height
            // The destination is appended directly with no separator, and a null destination
            // leaves just the base path.
            val dfpAdUnitId = "/YOUR_NETWORK_CODE/demo/androidmobile.newsappV2.demo.example" + (destinationFullUrl ?: "")
            // For the 320x50 example this yields "DEMO_com.ap.adval_320x50".
            val openWrapAdUnitId = "demo".uppercase(Locale.getDefault()) + "_com.ap.adval_" + sizeStr
            val request = BannerEventHandler(tempView.context, dfpAdUnitId, adSize)
            // The callback gets the view, the size and the page details so load results can be
            // tied back to this banner.
            request.callback = AdLoadCallback(tempView, adSize, pageType, templateId, intentType)
            tempView.configure(openWrapAdUnitId, request)

            //put default listeners
            tempView.setListener(ListenerAdapter(tempView))
            tempView.setBidEventListener(BidEventAdapter(tempView))

            //load the ad
            if (tempView.V == null) {
                POBLog.error(
                    "POBBannerView",
                    "Unable to process loadAd() please ensure banner is initialized with valid ad tag details and ad sizes."
                )
            } else {
                val state = tempView.d0
                // Only a view in DEFAULT state is advanced; any other state is logged by name and
                // l is not called.
                if (state == AdLifecycle.State.DEFAULT) {
                    tempView.d0 = AdLifecycle.State.LOADING
                    tempView.i0 = false
                    tempView.l()
                } else {
                    POBLog.error(
                        "POBBannerView",
                        "Skipping loadAd() as ad is already in %s state",
                        state.name
                    )
                }
            }
            // This constructor fixes type 0, so on the view's pre-draw pass run resizes it to the
            // creative size.
            PreDrawCallbacks.runOnce(
                tempView,
                TaskRunnable(
                    tempView,
                    this,
                    tempView
                )
            )
            return tempView
        }
    }

    suspend fun loadInView(
        view: View?,
        adSize: AdRequestParams,
        adPosition: AdPosition,
        pageType: PageType,
        destinationFullUrl: String?,
        templateId: String?,
    ) {
        // The cast throws unless the view is a non-null AdManagerAdView.
        this.nimbusAd.requestBid(view as AdManagerAdView, adSize, adPosition, pageType, destinationFullUrl, templateId)
    }

}
