// Stand-in for PubMatic OpenWrap (not served): an empty banner view; it shows no ad. A load ends in "no ad" for its listener.
package com.pubmatic.sdk.openwrap.banner

import adstate.AdLifecycle
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.openwrap.core.POBBidEventListener

/**
 * The app's banner code (ads.NimbusBannerFactory) drives the load itself through the members it
 * reads: [V] (the ad unit given to [configure]; null until then), [d0] (the load state), [i0]
 * (set when a load is a refresh) and [l] (start loading).
 */
class POBBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Callbacks of a banner; the base ones do nothing. */
    abstract class POBBannerViewListener {
        open fun onAdFailed(view: POBBannerView, error: String) {}
    }

    var V: String? = null
    var d0: AdLifecycle.State = AdLifecycle.State.DEFAULT
    var i0: Boolean = false

    var eventHandler: POBBannerEvent? = null
        private set
    var listener: POBBannerViewListener? = null
        private set
    var bidEventListener: POBBidEventListener? = null
        private set

    /** Size of the creative shown; there is never one here. */
    val creativeSize: POBAdSize? get() = null

    /** How many loads were started. */
    var loadCount = 0
        private set

    fun configure(adUnitId: String, eventHandler: POBBannerEvent) {
        V = adUnitId
        this.eventHandler = eventHandler
    }

    fun setListener(listener: POBBannerViewListener?) {
        this.listener = listener
    }

    fun setBidEventListener(listener: POBBidEventListener?) {
        bidEventListener = listener
    }

    /** There is no bidder here: the view goes back to DEFAULT and, on the main thread, the listener is told no ad came. */
    fun l() {
        loadCount++
        d0 = AdLifecycle.State.DEFAULT
        Handler(Looper.getMainLooper()).post { listener?.onAdFailed(this, "No ads available") }
    }
}
