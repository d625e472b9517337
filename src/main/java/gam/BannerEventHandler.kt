package gam

import adrequest.AdRequestParams
import android.content.Context
import banner.AdLoadCallback
import com.pubmatic.sdk.openwrap.banner.POBBannerEvent

/**
 * The Ad Manager side of a PubMatic banner: the GAM ad unit and slot size the banner's ad is
 * served on, and the [callback] that belongs to that request.
 */
class BannerEventHandler(
    val context: Context,
    val adUnitId: String,
    val adSize: AdRequestParams,
) : POBBannerEvent {
    /**
     * Mutable so each request can set its own callback; it starts null.
     */
    var callback: AdLoadCallback? = null
}
