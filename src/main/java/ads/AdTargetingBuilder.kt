/*
 * Builds the Google Ad Manager custom targeting key-values for one banner request. The device type
 * is worked out once in the constructor. fillTargeting then derives the slot name, the fold flag,
 * product strings and a GPID from the request size and the page type, and adds them all to the
 * builder the caller passes in. Only adManager is kept from the constructor arguments; the other
 * three are not stored.
 */
package ads

import adrequest.AdRequestParams
import app.auth0.ViewUtils
import config.AnalyticsConfig
import android.text.TextUtils
import com.bravevan.domain.ads.google.AdPositionData
import com.bravevan.domain.model.analytics.PageType
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import app.di.AppContext
import app.util.DeviceInfo

class AdTargetingBuilder(
    appContext: AppContext?,
    appUtils: DeviceInfo?,
    adManager: ViewUtils,
    analyticsConfig: AnalyticsConfig?
) {
    /**
     * Used by fillTargeting to slug the brand, product and domain parts of the ad unit path.
     */
    val adManager: ViewUtils

    /**
     * Device type as lowercase string
     * i.e. mobile
     */
    val DEVICE_TYPE: String
    /**
     * These constants go out unchanged as targeting values on every request.
     */
    private val ADS_APP_RELEASE_VERSION = "4.4.13"
    private val CUSTOM_GPID_VERSION = "acme_demo"
    private val PLATFORM_NAME = "app"
    private val BRAND_NAME = "demo"
    private val GEOTARGETING_STATE = "disabled"

    init {
        this.adManager = adManager
        // Set once here, so a change between phone and tablet layout after construction is not
        // picked up by DEVICE_TYPE.
        DEVICE_TYPE = if (DeviceInfo.isTablet()) "tablet" else "mobile"
    }

    fun fillTargeting(
        size: AdRequestParams,
        pageType: PageType,
        w3CAttribution: String?,
        targeting: AdManagerAdRequest.Builder
    ) {
        val producty = "newsapp"
        var deviceType = DEVICE_TYPE
        // Runs detection again only when DEVICE_TYPE is empty, starting from "mobile" and
        // replacing it with the detected value when that value is not empty.
        if (deviceType.length <= 0) {
            deviceType = "mobile"
            val detectedType = if (DeviceInfo.isTablet()) "tablet" else "mobile"
            if (!TextUtils.isEmpty(detectedType)) {
                deviceType = detectedType
            }
        }
        val URL_MOBILE_PATH =
            "/YOUR_NETWORK_CODE/" + adManager.toSlug(BRAND_NAME) + "/android" + deviceType + "." + adManager.toSlug(
                producty
            ) + "V2." + adManager.toSlug("demo.example") + "/"
        // Keeps the text before the first dot, so "a.b" becomes "a", while "newsapp" has no dot
        // and stays "newsapp"; an empty product gives "".
        val prettyApp =
            if (!TextUtils.isEmpty(producty)) if (producty.contains(".")) producty.substring(
                0,
                producty.indexOf(".")
            ) else producty else ""
        val atfFlag: String
        val adslot: String
        // Only TOP_RAIL uses the TOP_RAIL_BELOW position; every other size falls back to
        // IN_FEED_CENTER for both the flag and the slot name.
        if (size == AdRequestParams.TOP_RAIL) {
            atfFlag = AdPositionData.TOP_RAIL_BELOW.atfFlag.toString()
            adslot = AdPositionData.TOP_RAIL_BELOW.positionName
        } else {
            atfFlag = AdPositionData.IN_FEED_CENTER.atfFlag.toString()
            adslot = AdPositionData.IN_FEED_CENTER.positionName
        }
        val isTablet = DeviceInfo.isTablet()
        val destinationUrlVal: String
        destinationUrlVal = if (size == AdRequestParams.TOP_RAIL) {
            if (!isTablet) "@x65" else "@x66"
        } else {
            if (!isTablet) "@x76" else "@x76"
        }
        // Traced through the branches above: TOP_RAIL on a phone gives "@x65" and so "atf";
        // TOP_RAIL on a tablet gives "@x66" and so "btf"; any other size gives "@x76" and so
        // "btf".
        val isAtf =
            if (destinationUrlVal == "@x76" || destinationUrlVal == "@x77" || destinationUrlVal == "@x66" || destinationUrlVal == "@x67") "btf" else "atf"

        targeting.addCustomTargeting("rg_platform", PLATFORM_NAME)
        targeting.addCustomTargeting("rg_adslot", adslot)
        targeting.addCustomTargeting("rg_atf", atfFlag)
        // For example "android-newsapp-" followed by the page type's adsMiddle; rg_pr-pl below is
        // the same string with "|app" appended.
        targeting.addCustomTargeting(
            "rg_product",
            "android" + "-" + prettyApp + "-" + pageType.adsMiddle
        )
        targeting.addCustomTargeting(
            "rg_pr-pl",
            "android" + "-" + prettyApp + "-" + pageType.adsMiddle + "|" + PLATFORM_NAME
        )
        // With the values above this is "acme_demo_atf_app" or "acme_demo_btf_app".
        targeting.addCustomTargeting("rg_gpid", CUSTOM_GPID_VERSION + "_" + isAtf + "_app")
        targeting.addCustomTargeting("rg_pagetype", pageType.pageName)
        // For example "newsapp|app|" followed by the slot name chosen above.
        targeting.addCustomTargeting("rg_pr-pl-as", prettyApp + "|" + PLATFORM_NAME + "|" + adslot)
        targeting.addCustomTargeting("rg_geo", GEOTARGETING_STATE)
        targeting.addCustomTargeting("rg_os", "android")
        targeting.addCustomTargeting("rg_app-version", ADS_APP_RELEASE_VERSION)
        // Only a null attribution is skipped; an empty string is still sent under "tag".
        if (w3CAttribution != null) targeting.addCustomTargeting("tag", w3CAttribution)
    }
}
