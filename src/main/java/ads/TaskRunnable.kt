package ads

import android.os.Build
import android.os.RemoteException
import android.view.Gravity
import android.widget.FrameLayout
import banner.BannerAdView
import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.D00
import com.google.android.gms.internal.ads.KM
import com.google.android.gms.internal.ads.L10
import com.google.android.gms.internal.ads.S10
import com.google.android.gms.internal.ads.kD
import com.google.android.gms.internal.ads.w_2
import com.google.android.gms.internal.ads.yH
import com.google.android.gms.measurement.internal.zzov
import com.google.android.gms.measurement.internal.zzr
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.video.player.POBVastPlayer
import com.pubmatic.sdk.video.vastmodels.POBVastAd
import app.measurement.events.AppStorage
import measurement.Logger
import app.measurement.events.MeasurementCore
import measurement.MeasurementFrontend
import app.measurement.events.MeasurementServiceClient
import app.measurement.events.ServiceHost
import ui.ActivityContextModule
import vast.VastAdList
import vastload.VastLoadTask

/**
 * One Runnable that dispatches on type, so target and payload must hold the types that branch
 * casts to; a mismatch throws ClassCastException at run time, not at construction.
 */
class TaskRunnable : Runnable {
    val type: Int
    val target: Any?
    val payload: Any?

    constructor(bannerAdView: BannerAdView?, nimbusBannerFactory: NimbusBannerFactory?, adView: BannerAdView?) {
        this.type = 0
        this.target = nimbusBannerFactory
        this.payload = adView
    }

    /**
     * Generic form: target and payload are stored in the order given.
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
     * Any type outside 0 to 5 takes the final branch, which expects payload to be a
     * MeasurementServiceClient.
     */
    override fun run() {
        if (this.type == 0) {
            val holder = (target as NimbusBannerFactory).holder
            val adView = payload as BannerAdView
            val adSize: POBAdSize? = adView.creativeSize
            // With no creative size the view keeps its current layout params.
            if (adSize != null) {
                val layoutParams = FrameLayout.LayoutParams(
                    ActivityContextModule.dpToPx(adSize.adWidth),
                    ActivityContextModule.dpToPx(adSize.adHeight)
                )
                layoutParams.gravity = Gravity.CENTER
                adView.layoutParams = layoutParams
            }
        } else if (this.type == 1) {
            val source: w_2 = target as w_2
            val payloadData: D00 = payload as D00
            synchronized(payloadData) {}
            kD.a
            val collector: S10 = source.b.a.g0
            val eventTime: L10 = collector.z(collector.d.e)
            val event = KM(0)
            event.a = payloadData
            collector.y(eventTime, 1020, event)
        } else if (this.type == 2) {
            (target as yH).d.K(payload as zze?)
        } else if (this.type == 3) {
            val vastListener: POBVastPlayer.c? = (payload as VastLoadTask).listener
            if (vastListener != null) {
                val vastAdList = target as VastAdList
                // Only the first ad in the list is played; an empty list leaves the listener
                // uncalled.
                if (!vastAdList.ads.isEmpty()) {
                    POBVastPlayer.h(vastListener.`this$0`, vastAdList.ads.get(0) as POBVastAd)
                }
            }
        } else if (this.type == 4) {
            val frontend = target as MeasurementFrontend
            frontend.checkState()
            // Below API 30 the triggers are dropped after the state check and nothing is flushed.
            if (Build.VERSION.SDK_INT >= 30) {
                val storage: AppStorage = (frontend.core as MeasurementCore).storage
                MeasurementCore.checkStorage(storage)
                val timestamps = storage.triggerTimestamps()
                for (trigger in payload as List<zzov>) {
                    val source: Int = trigger.c
                    // A trigger is queued when its source has no stored timestamp or the stored
                    // one is older; e.g. stored 100 and trigger 150 queues it, stored 200 skips
                    // it.
                    if (!timestamps.contains(source) || (timestamps.get(source) as Long) < trigger.b_4) {
                        frontend.pending().add(trigger)
                    }
                }
                frontend.flush()
            }
        } else if (this.type == 5) {
            (payload as MeasurementFrontend).setConnected(target as Boolean?, true)
        } else {
            val client = payload as MeasurementServiceClient
            val service: ServiceHost? = client.service
            val core = client.core as MeasurementCore
            // With no bound service the event is only logged and markSent is never called.
            if (service == null) {
                val logger: Logger = core.logger
                MeasurementCore.checkLogger(logger)
                logger.warnLog.log("Failed to send app backgrounded")
                return
            }
            try {
                service.sendAppBackgrounded(target as zzr?)
                // Runs only when the send did not throw, so a RemoteException leaves the client
                // unmarked.
                client.markSent()
            } catch (e: RemoteException) {
                val logger = core.logger
                MeasurementCore.checkLogger(logger)
                logger.errorLog.logWith("Failed to send app backgrounded to the service", e)
            }
        }
    }
}
