// Stand-in for PubMatic OpenWrap (not served): the ad-server side (e.g. GAM) a banner is configured with.
package com.pubmatic.sdk.openwrap.banner

interface POBBannerEvent
