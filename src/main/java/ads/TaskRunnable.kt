/*
 * A Runnable that carries a type code, a target and a payload, and dispatches on the type in run.
 * Only type 0 does any work: it reads the banner's creative size, converts it from dp to pixels
 * and sets centered FrameLayout params on the banner. The first constructor always builds a type 0
 * task, with the factory as target and adView as payload; its bannerAdView argument is not stored.
 */
package ads

import android.view.Gravity
import android.widget.FrameLayout
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import ui.ActivityContextModule

class TaskRunnable : Runnable {
    val type: Int
    val target: Any?
    val payload: Any?

    constructor(bannerAdView: POBBannerView?, nimbusBannerFactory: NimbusBannerFactory?, adView: POBBannerView?) {
        this.type = 0
        this.target = nimbusBannerFactory
        this.payload = adView
    }

    /**
     * The other two constructors take the type as given; they differ only in argument order and an
     * unused flag.
     */
    constructor(i: Int, target: Any?, payload: Any?) {
        this.type = i
        this.target = target
        this.payload = payload
    }

    // payload comes first here, target second
    constructor(i: Int, payload: Any?, target: Any?, flag: Boolean) {
        this.type = i
        this.payload = payload
        this.target = target
    }

    /**
     * Type 0 sizes a PubMatic banner to its creative; the other types were library internals and
     * do nothing here.
     */
    override fun run() {
        // For type 0, target must be a NimbusBannerFactory and payload a POBBannerView, or the
        // casts throw.
        if (this.type == 0) {
            val holder = (target as NimbusBannerFactory).holder
            val adView = payload as POBBannerView
            val adSize: POBAdSize? = adView.creativeSize
            // With no creative size yet, the existing layout params are left untouched.
            if (adSize != null) {
                // Each side is converted separately, for example a 320 by 50 dp creative becomes
                // dpToPx(320) by dpToPx(50) pixels.
                val layoutParams = FrameLayout.LayoutParams(
                    ActivityContextModule.dpToPx(adSize.adWidth),
                    ActivityContextModule.dpToPx(adSize.adHeight)
                )
                layoutParams.gravity = Gravity.CENTER
                adView.layoutParams = layoutParams
            }
        }
    }
}
