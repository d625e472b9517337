// Stand-in for PubMatic OpenWrap (not served): told about a banner's bids; there are no bids here.
package com.pubmatic.sdk.openwrap.core

interface POBBidEventListener
