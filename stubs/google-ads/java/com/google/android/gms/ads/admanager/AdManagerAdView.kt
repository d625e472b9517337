// Stand-in for Google Mobile Ads (not served): an empty Ad Manager banner view; every load ends in "no fill".
package com.google.android.gms.ads.admanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

/** Shows nothing. [loadAd] keeps the request and reports "no fill" to the listener: there is no ad server here. */
class AdManagerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var adSizes: Array<AdSize> = emptyArray()
        private set

    /** The last request passed to [loadAd]. */
    var lastRequest: AdManagerAdRequest? = null
        private set

    fun setAdSizes(vararg sizes: AdSize) {
        adSizes = arrayOf(*sizes)
    }

    /**
     * Set adUnitId and sizes are not checked; the real view throws IllegalStateException without
     * them.
     */
    fun loadAd(request: AdManagerAdRequest) {
        lastRequest = request
        // Reported on the main thread, after loadAd returns, as the real view does.
        Handler(Looper.getMainLooper()).post {
            adListener?.onAdFailedToLoad(LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"))
        }
    }

    /** Releases the view: it forgets its listener and request and shows nothing more. */
    fun destroy() {
        adListener = null
        lastRequest = null
        removeAllViews()
    }

    private companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
