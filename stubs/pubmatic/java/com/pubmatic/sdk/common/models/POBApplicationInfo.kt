// Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap is not served): the app's store details sent with bids.
package com.pubmatic.sdk.common.models

import java.net.URL

class POBApplicationInfo {
    var storeURL: URL? = null
    var domain: String? = null
}
