package banner

import adrequest.AdRequestParams
import com.bravevan.domain.model.analytics.PageType
import com.pubmatic.sdk.openwrap.banner.POBBannerView

/** What a PubMatic banner's GAM request is for: the banner, its slot size and page, and the template and intent it was asked with. */
class AdLoadCallback(
    val bannerView: POBBannerView,
    val adSize: AdRequestParams,
    val pageType: PageType,
    val templateId: String?,
    val intentType: String?,
)
