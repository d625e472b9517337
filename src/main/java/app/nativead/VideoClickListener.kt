/*
 * On click, makes sure the ad data has a video player, creating one through NtvVideoAdInjector on
 * the first click and storing it on adData so later clicks reuse it. It then calls the fullscreen
 * companion with the ad data. When every level of the tracking chain is non-null, it passes the
 * nested URL value to the player's tracker. Finally it marks the player as clicked. Any throwable
 * is logged and recorded as a composite error rather than propagated.
 */
package app.nativead

import android.view.View
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.Log
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvVideoAdInjectable
import net.sydalor.sdk.injector.NtvVideoAdInjector
import net.sydalor.sdk.video.VideoPlayer

/**
 * Fullscreen video click listener
 */
class VideoClickListener(
    private val adData: NtvAdData,
    private val injector: NtvVideoAdInjector,
    private val injectable: NtvInjectable
) : View.OnClickListener {
     override fun onClick(view: View?) {
        try {
            // If injectable is not a video injectable, the cast throws, and the catch block below
            // handles it.
            if (adData.videoPlayer == null) {
                adData.videoPlayer = NtvVideoAdInjector.h(
                    adData,
                    injectable as NtvVideoAdInjectable
                )
            }
            val videoTransitionView = adData.videoPlayer
            // If no player could be created, the fullscreen call, tracking and click flag are all
            // skipped.
            videoTransitionView?.let {
                VideoPlayer.FullScreenCompanion.a(
                    adData
                )

                // Pass the tracking urls to the video tracker
                val videoTracking = adData.videoTracking
                // A null at any level of this chain silently skips tracking, but fullscreen has
                // already been requested.
                if (videoTracking != null) {
                    val eventType = videoTracking.b_4
                    if (eventType != null) {
                        val events = eventType.a
                        if (events != null) {
                            val ur = events.j
                            if (ur != null) {
                                it.tracker?.d(ur, adData)
                            }
                        }
                    }
                }
                // Set even when tracking was skipped.
                it.hasBeenClicked = true
            }
        } catch (t: Throwable) {
            Log.b("Failed to launch fullscreen video", t)
            CoreErrorReporting.recordError(
                CoreCompositeError(t, "Video Ad Click")
            )
        }
    }
}
