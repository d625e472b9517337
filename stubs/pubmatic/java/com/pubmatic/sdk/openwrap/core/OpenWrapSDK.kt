// Stand-in for PubMatic OpenWrap (not served): keeps the context it was started with, the SDK-wide app info
// and the US-privacy (CCPA) string.
package com.pubmatic.sdk.openwrap.core

import android.content.Context
import com.pubmatic.sdk.common.models.POBApplicationInfo

object OpenWrapSDK {
    @Volatile
    private var applicationInfo: POBApplicationInfo? = null

    @Volatile
    private var ccpa: String? = null

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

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
