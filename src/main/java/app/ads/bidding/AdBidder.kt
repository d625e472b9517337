package app.ads.bidding

import bids.AdBid
import com.bravevan.domain.ads.nimbus.AdPosition
import com.bravevan.domain.model.analytics.PageType
import adrequest.AdRequestParams

/**
 * Builds and requests ad bids per ad position.
 */
interface AdBidder {
    /**
     * Builds an AdBid for the given request parameters and position.
     */
    fun buildBid(params:AdRequestParams, adPosition: AdPosition): AdBid

    /**
     * Requests a bid for the given slot.
     */
    suspend fun requestBid(
        recyclerPosition: AdBid,
        adRequestParams:AdRequestParams,
        key: AdPosition
        ,pageType:PageType
        ,adUnit:String?,
        feedId:String?): Any
}
