package banner

import com.pubmatic.sdk.openwrap.banner.POBBannerView

/** The default listener of a PubMatic banner; it adds no overrides, so every callback keeps the base behaviour. */
class ListenerAdapter(val bannerView: POBBannerView) : POBBannerView.POBBannerViewListener()
