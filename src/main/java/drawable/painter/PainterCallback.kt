/*
 * Relays a drawable's callbacks into DrawablePainter: each invalidation bumps its redraw counter
 * and refreshes its intrinsic size, and frame scheduling goes through the shared main-thread
 * Handler.
 */
package drawable.painter

import android.graphics.drawable.Drawable

internal class PainterCallback(private val painter: DrawablePainter): Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        painter.invalidateCount.value += 1
        painter.drawableIntrinsicSize.value = painter.drawable.intrinsicSize
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        // The time is passed unchanged to postAtTime, which expects the uptime-based clock.
        MainThreadHandler.mainHandler.value.postAtTime(what, time)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        MainThreadHandler.mainHandler.value.removeCallbacks(what)
    }

}
