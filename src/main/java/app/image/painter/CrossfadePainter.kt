/*
 * Draws a timed crossfade from one Painter to another. The clock starts at the first draw, and
 * each frame computes a fraction of durationMillis. That fraction raises the alpha of end and,
 * when fadeStart is set, lowers the alpha of start. Every unfinished frame bumps a state value so
 * Compose draws again. Once the fraction reaches 1, start is dropped and later frames draw only
 * end. Both painters are scaled by contentScale and centered in the draw bounds.
 */
package app.image.painter

import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times
import kotlin.math.max

internal class CrossfadePainter(
    private var start: Painter?,
    private val end: Painter?,
    private val contentScale: ContentScale,
    private val durationMillis: Int,
    private val fadeStart: Boolean
) : Painter() {

    private var invalidateTicks by mutableIntStateOf(0)
    /**
     * Stays -1 until the first draw, so the fade is timed from when the painter first appears, not
     * from when it was constructed.
     */
    private var startTimeMillis = -1L
    private var isComplete = false

    private var alpha by mutableFloatStateOf(DefaultAlpha)
    private var colorFilter by mutableStateOf<ColorFilter?>(null)

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * A missing painter counts as zero size. For example, 100×50 and 80×120 give 100×120, but if
     * either size is unspecified the whole size is unspecified.
     */
    override val intrinsicSize: Size
        get() {
            val startSize = start?.intrinsicSize ?: Size.Zero
            val endSize = end?.intrinsicSize ?: Size.Zero
            return if (startSize == Size.Unspecified || endSize == Size.Unspecified) {
                Size.Unspecified
            } else {
                Size(max(startSize.width, endSize.width), max(startSize.height, endSize.height))
            }
        }

    override fun DrawScope.onDraw() {
        if (isComplete) {
            drawPainter(end, alpha)
        } else {
            // Calculate the current alpha.
            val currentTime = SystemClock.uptimeMillis()
            if (startTimeMillis == -1L) startTimeMillis = currentTime
            // With durationMillis 300 and 150 ms elapsed, the fraction is 0.5. At alpha 1, end
            // draws at 0.5 and start draws at 0.5, or at 1 if fadeStart is false.
            val normalized = ((currentTime - startTimeMillis).toFloat() / durationMillis)
            val fraction = normalized.coerceIn(0f, 1f)
            val endAlpha = alpha * fraction
            val startAlpha = if (fadeStart) {
                alpha - endAlpha
            } else {
                alpha
            }

            // Mark this transition as complete. The next frame will draw only `end`.
            isComplete = normalized >= 1f

            // Draw the start and end images.
            drawPainter(start, startAlpha)
            drawPainter(end, endAlpha)

            if (isComplete) {
                // The start painter is no longer drawn once the transition has finished.
                start = null
            } else {
                // Changing the state requests another frame.
                invalidateTicks++
            }
        }
    }

    private fun DrawScope.drawPainter(painter: Painter?, alpha: Float) {
        // Nothing is drawn for a missing painter or for a fully transparent pass.
        if (painter == null || alpha <= 0f) return
        val srcSize = size
        // For example, an intrinsic size of 200×100 in 100×100 bounds with ContentScale.Fit scales
        // by 0.5 to 100×50, and dy is then 25 to center it. Unknown or empty sizes fall back to
        // the bounds.
        val dstSize = painter.intrinsicSize.takeUnless {
            it == Size.Unspecified || it.isEmpty() || srcSize == Size.Unspecified || srcSize.isEmpty()
        }
            ?.let { it * contentScale.computeScaleFactor(it, srcSize) }
            ?: srcSize

        val colorFilter = colorFilter
        when {
            // Use fast path if we know the dst size will equal the src size.
            srcSize == Size.Unspecified || srcSize.isEmpty() -> {
                with(painter) { draw(dstSize, alpha, colorFilter) }
            }
            // Use the slow path to allow positioning the painter within the bounds of the dst rect.
            else -> {
                val dx = (srcSize.width - dstSize.width) / 2
                val dy = (srcSize.height - dstSize.height) / 2
                inset(dx, dy, dx, dy) {
                    with(painter) { draw(dstSize, alpha, colorFilter) }
                }
            }
        }
    }
}
