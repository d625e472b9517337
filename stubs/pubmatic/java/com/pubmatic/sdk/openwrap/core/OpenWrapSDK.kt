// Stand-in for PubMatic OpenWrap (not served): keeps the SDK-wide app info and US-privacy (CCPA) string.
package com.pubmatic.sdk.openwrap.core

import com.pubmatic.sdk.common.models.POBApplicationInfo

object OpenWrapSDK {
    @Volatile
    private var applicationInfo: POBApplicationInfo? = null

    @Volatile
    private var ccpa: String? = null

    @JvmStatic
    fun setApplicationInfo(applicationInfo: POBApplicationInfo) {
        this.applicationInfo = applicationInfo
    }

    @JvmStatic
    fun getApplicationInfo(): POBApplicationInfo? = applicationInfo

    @JvmStatic
    fun setCCPA(ccpaString: String) {
        ccpa = ccpaString
    }

    @JvmStatic
    fun getCCPA(): String? = ccpa
}
