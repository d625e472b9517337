/*
 * Lists ad positions; each name gives the placement and pixel size.
 */
package com.bravevan.domain.ads.nimbus

/**
 * Ad Positions
 */
enum class AdPosition {
    toprail_below_320x50,
    infeed_center_300x250,
    incontent_center_300x250
}
