package banner

import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.core.POBBidEventListener

/** The default bid-event listener of a PubMatic banner. */
class BidEventAdapter(val bannerView: POBBannerView) : POBBidEventListener
