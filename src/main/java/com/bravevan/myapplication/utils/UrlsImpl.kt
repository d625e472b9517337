/*
 * Builds ad-request identifiers, analytics URLs and partner ad URLs for the Urls interface. Each
 * one concatenates fixed path pieces with values copied from AffiliateInfo once, at construction.
 * Device-specific fragments come from AdvertUtils, and some pieces go through InputSanitizer
 * first. The class keeps no state besides those fields, so its methods can be called in any order.
 * The analytics methods share composeAnalyticsBaseUrl as their common prefix.
 */
package com.bravevan.myapplication.utils

import android.content.Context
import android.net.Uri
import com.bravevan.domain.ads.google.AdvertUtils
import com.bravevan.domain.affiliateinfo.AffiliateInfo
import com.bravevan.model.PubMaticInfo
import com.bravevan.utils.Urls
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class UrlsImpl @Inject constructor(
    @ApplicationContext val context: Context,
    private val advertUtils: AdvertUtils,
    private val inputSanitizer: InputSanitizer,
    affiliateInfo: AffiliateInfo
) : Urls {

    private val appName: String = affiliateInfo.adAppName
    private val affiliateAbbreviation = affiliateInfo.affiliateAbr
    private val adNetworkId = affiliateInfo.adNetworkId
    private val omnitureAppName = affiliateInfo.adOmnitureAppName
    private val affiliate = affiliateInfo.affiliateName
    private val pubmaticProfileId = affiliateInfo.pubmaticProfileId
    /**
     * Reads the same affiliateAbr as affiliateAbbreviation, so both fields hold the same value.
     */
    private val marketAbbreviation = affiliateInfo.affiliateAbr

    companion object {
        private const val PUB_ID = "YOUR_PUBMATIC_PUB_ID"
        private const val PATH_SLASH = "/"
        private const val V5_DOT = "V5."
        private const val V2_DOT = "V2."
        private const val HTTP_PREFIX = "http://"
        /**
         * Used as the path when no article URL is given, so the result ends in /null.
         */
        private const val NULL_STRING = "/null"
        private const val ANDROID_PLATFORM_NAME = "android"
        private const val ANDROID_APP = "androidapp"
        private const val MARKET_PREFIX = "advance"
        private const val DOT = "."
        private const val UNDERSCORE = "_"
        private const val SPLASH = "Splash/"
    }

    /**
     * Example with network id 123, abbreviation xyz, app name app, affiliate site, device tag T
     * and a sanitizer that leaves values unchanged: id is /123/xyz/androidT.appV2.site/ and market
     * is advance_xyz_.
     */
    override fun composeRegularAdvertWithSizeUrl(deviceType: String?): Urls.AdiPublisherAdViewRequest {
        val id = StringBuilder(PATH_SLASH)
            .append(adNetworkId)
            .append(PATH_SLASH)
            .append(sanitizeInput(affiliateAbbreviation))
            .append(PATH_SLASH)
            .append(ANDROID_PLATFORM_NAME)
            .append(advertUtils.createDeviceTag(deviceType))
            .append(DOT)
            .append(sanitizeInput(appName))
            .append(V2_DOT)
            .append(sanitizeInput(affiliate))
            .append(PATH_SLASH)
            .toString()

        // The abbreviation goes in unsanitized here, and the trailing underscore is part of the
        // value.
        val market = StringBuilder(MARKET_PREFIX)
            .append(UNDERSCORE)
            .append(marketAbbreviation)
            .append(UNDERSCORE)
            .toString()

        return Urls.AdiPublisherAdViewRequest(adNetworkId, id, appName, market)
    }

    override fun composeRegularAdvertWithPositionUrl(
        isSmartPhone: Boolean,
        deviceType: String?,
        currentSection: String,
        crowdControlUrl: String?
    ): String {
        // The pieces run in order: OAS prefix, site page, affiliate, encoded section, then RN and
        // position from AdvertUtils, and last the crowd-control string as given.
        return StringBuilder()
            .append(advertUtils.createOAS(affiliate))
            .append(
                advertUtils.createOASSitePage(
                    deviceType,
                    omnitureAppName,
                    affiliate
                )
            )
            .append(affiliate)
            .append(PATH_SLASH)
            .append(replaceAndEncode(currentSection))
            .append(PATH_SLASH)
            .append(advertUtils.createOASRN())
            .append(advertUtils.getAdPosition(isSmartPhone))
            .append(crowdControlUrl)
            .toString()
    }

    private fun sanitizeInput(input: String?): String? {
        return inputSanitizer.sanitizeInput(input)
    }

    override fun composeSplashAdUrl(
        isSmartPhone: Boolean,
        deviceType: String?
    ): String {
        // Uses the same prefix as the positioned URL. The fixed Splash/ segment takes the place of
        // affiliate and section, and the splash position takes the place of the ad position.
        return advertUtils.createOAS(affiliate) +
                advertUtils.createOASSitePage(deviceType, omnitureAppName, affiliate) +
                SPLASH +
                advertUtils.createOASRN() +
                advertUtils.getSplashPosition(isSmartPhone)
    }

    /**
     * Spaces become underscores before encoding, and '/' stays literal, so "Local News/Top" gives
     * "Local_News/Top".
     */
    private fun replaceAndEncode(string: String): String {
        return Uri.encode(string.replace(" ", "_"), PATH_SLASH)
    }

    override fun composeAnalyticsBaseUrl(deviceType: String): String {
        return HTTP_PREFIX +
                omnitureAppName +
                DOT +
                deviceType +
                DOT +
                affiliate
    }

    override fun composeAnalyticsArticleUrl(
        deviceType: String,
        articleUrl: String?
    ): String {
        val articleDeepLinkPath = when (articleUrl) {
            null -> NULL_STRING
            else -> Uri.parse(articleUrl).path
        }

        return (composeAnalyticsBaseUrl(deviceType) + articleDeepLinkPath)
            .lowercase(Locale.getDefault())
    }

    override fun composeAnalyticsNonArticleUrl(
        deviceType: String,
        nonArticleUrl: String
    ): String {
        return (composeAnalyticsBaseUrl(deviceType) + PATH_SLASH + nonArticleUrl)
            .lowercase(Locale.getDefault())
    }


    override fun composeAffiliateType(): String {
        return "https://geo.$affiliate"
    }

    /**
     * adUnit ends with /sectionId only when a section is given. The target upper-cases the
     * abbreviation, so size 300x250 gives XYZ_com.ap.adval_300x250.
     */
    override fun preptePubMaticInfo(size: String?, sectionId: String?): PubMaticInfo {
        val adUnit = StringBuilder().apply {
            append(PATH_SLASH)
            append("YOUR_AD_MANAGER_NETWORK_CODE")
            append(PATH_SLASH)
            append(affiliateAbbreviation)
            append(PATH_SLASH)
            append("androidmobile")
            append(DOT)
            append(appName)
            append(V2_DOT)
            append(affiliate)
            append(if (sectionId != null) PATH_SLASH + sectionId else "")
        }.toString()

        val target = StringBuilder().apply {
            append(affiliateAbbreviation.uppercase(Locale.getDefault()))
            append(UNDERSCORE)
            append("com.ap.adval")
            append(UNDERSCORE)
            append(size)
        }.toString()

        return PubMaticInfo(adUnit, pubmaticProfileId, target, PUB_ID)
    }

    override fun getNativoUrl(sectionId: String): String {
        return "http://" +
                ANDROID_APP + DOT +
                appName + V5_DOT +
                affiliate + '/' +
                affiliateAbbreviation + '/' +
                sectionId + '/'
    }
}
