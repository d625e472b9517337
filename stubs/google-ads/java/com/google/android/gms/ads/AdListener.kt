// Stand-in for Google Mobile Ads (not served): receives the outcome of an ad request.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}
