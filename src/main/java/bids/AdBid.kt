package bids

import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * The ad view a bidder builds for one slot ([app.ads.bidding.AdBidder.buildBid]) and later fills
 * ([app.ads.bidding.AdBidder.requestBid]): an Ad Manager banner view, kept in StoryItem.view.
 */
typealias AdBid = AdManagerAdView
