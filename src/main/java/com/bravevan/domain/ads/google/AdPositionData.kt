package com.bravevan.domain.ads.google

/**
 * Ad Manager slot positions: [positionName] is sent as the slot name (rg_adslot) and [atfFlag]
 * says whether the slot sits above the fold (1) or below it (0). Names follow the Nimbus
 * positions in AdPosition, without the size.
 */
enum class AdPositionData(val positionName: String, val atfFlag: Int) {
    /**
     * positionName and atfFlag are sent as given. atfFlag takes only 1 (above the fold) or 0
     * (below it).
     */
    TOP_RAIL_BELOW("toprail_below", 1),
    IN_FEED_CENTER("infeed_center", 0),
}
