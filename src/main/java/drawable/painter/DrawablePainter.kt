/*
 * Adapts an Android Drawable into a Compose Painter. PainterCallback updates two Compose states
 * when the drawable invalidates itself or changes size: invalidateCount and drawableIntrinsicSize.
 * onDraw reads the counter so that Compose runs the draw again. The RememberObserver hooks bracket
 * the drawable's active life: onRemembered attaches the callback, makes the drawable visible and
 * starts any animation, and onForgotten or onAbandoned undo this in reverse. Invalidations that
 * happen before onRemembered or after onAbandoned reach no painter state, because the callback is
 * only attached in between.
 */
package drawable.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

internal class DrawablePainter(
    val drawable: Drawable
) : Painter(), RememberObserver {

    /**
     * Only the read of this value in onDraw matters, not the number itself; PainterCallback
     * increments it on every invalidation.
     */
    internal val invalidateCount: MutableState<Int> = mutableStateOf(0)
    /**
     * Starts from the drawable's current size and is refreshed on each invalidation, so
     * intrinsicSize follows drawables whose size changes, such as animated ones.
     */
    internal val drawableIntrinsicSize: MutableState<Size> = mutableStateOf(drawable.intrinsicSize)

    /**
     * Lazy, so one PainterCallback is created on the first onRemembered and reused for every later
     * remember cycle.
     */
    private val callback by lazy {
        PainterCallback(this)
    }

    init {
        // A negative intrinsic width or height means the drawable has no size of its own, so its
        // bounds are left alone; onDraw sets bounds on every draw anyway.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize: Size
        get() = drawableIntrinsicSize.value

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps Compose's 0..1 alpha to Drawable's 0..255, for example 0.5 becomes 127.5, which
        // rounds to 128; coerceIn clamps any value outside that range.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        // A null filter clears any filter already on the drawable.
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Returns the drawable's own answer, which is true only when the direction change means it
        // has to be redrawn.
        return drawable.setLayoutDirection(
            when(layoutDirection) {
                LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
            }
        )
    }

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            // Reading the counter makes this draw run again whenever the drawable invalidates itself
            invalidateCount.value
            // Bounds follow the painter's current size on every draw, for example 99.6 by 40.2
            // becomes 0, 0, 100, 40.
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            try {
                // save and restore in finally keep any canvas state the drawable changes from
                // leaking into later drawing, even when draw throws.
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    override fun onRemembered() {
        // The callback is attached before the animation starts, so the invalidations from the
        // first frames already reach invalidateCount.
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onForgotten() {
        // Forgetting and abandoning need the same cleanup.
        onAbandoned()
    }

    override fun onAbandoned() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        // After this, further invalidations or scheduling requests from the drawable no longer
        // reach this painter.
        drawable.callback = null
    }
}

// Unspecified when the drawable reports no intrinsic width or height
internal val Drawable.intrinsicSize: Size
    get() = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        // For example, a 24 by 24 drawable gives Size(24f, 24f).
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }
