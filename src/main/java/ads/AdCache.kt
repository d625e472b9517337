package ads

import adrequest.AdRequestParams
import android.view.View
import com.bravevan.domain.ads.nimbus.AdPosition
import com.bravevan.domain.model.analytics.PageType
import config.AdvanceRemoteConfig
import config.AnalyticsConfig

/**
 * The feeds' ad views, one a slot: each slot of a page (by page type, ad path and index) keeps
 * the view built for it, so a feed that is emitted again shows the same ad views in its slots.
 * Nimbus slots get an Ad Manager view from the bidder (filled when the slot is shown), PubMatic
 * slots a PubMatic banner ([NimbusBannerFactory.createBanner]).
 */
class AdCache(
    private val analyticsConfig: AnalyticsConfig,
    private val bannerFactory: NimbusBannerFactory,
    private val remoteConfig: AdvanceRemoteConfig,
) {
    /**
     * All four fields make the key, so the same index on another page type, ad path or bidder gets
     * its own view.
     */
    private data class Slot(val isNimbus: Boolean, val pageType: PageType, val adPath: String?, val index: Int)

    /**
     * Views are never removed here; each stays as long as this cache.
     */
    private val views = HashMap<Slot, View>()

    /** Builds a new in-feed ad view for slot [index], replacing any view the slot had. */
    fun createAdView(
        isNimbus: Boolean,
        index: Int,
        pageType: PageType,
        cardStyle: AdRequestParams,
        sectionLabel: String?
    ): View {
        val view = bannerFactory.createBanner(
            isNimbus,
            cardStyle,
            AdPosition.infeed_center_300x250,
            pageType,
            sectionLabel,
            null,
            null
        )
        /**
         * Replaces any earlier view of the slot, so getAdView returns this one afterwards.
         */
        views[Slot(isNimbus, pageType, sectionLabel, index)] = view
        return view
    }

    /** The ad view of slot [index] on this page, built the first time the slot is asked for. */
    fun getAdView(
        isNimbus: Boolean,
        index: Int,
        pageType: PageType,
        params: AdRequestParams,
        adPath: String? = null
    ): View {
        // A null adPath is a key of its own, and becomes the section label of a view built here.
        return views[Slot(isNimbus, pageType, adPath, index)]
            ?: createAdView(isNimbus, index, pageType, params, adPath)
    }
}
