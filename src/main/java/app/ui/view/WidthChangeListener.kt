package app.ui.view

import android.view.View
import android.view.ViewTreeObserver

/**
 * A [ViewTreeObserver.OnGlobalLayoutListener] that triggers a callback whenever
 * the width of the [watchedView] changes from its previous measured width.
 *
 * Once a layout pass sees the same width as the one last passed to the callback,
 * the listener removes itself to avoid being triggered again in future layout passes.
 *
 * @property watchedView The [View] whose width is being monitored
 * @property callback The function to invoke when a width change is detected
 */
class WidthChangeListener(
    private val watchedView: View,
    private val callback: (View) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    /** Stores the last width seen when the callback was triggered */
    private var lastWidth: Int? = null

    /**
     * Runs on every global layout until a pass sees the last reported width again.
     */
    override fun onGlobalLayout() {
        val view = watchedView
        val width = lastWidth

        // If width hasn't changed, we can stop observing
        if (width != null && width == view.measuredWidth) {
            // Removal happens on a layout pass after the callback. If the width keeps changing,
            // the listener stays attached.
            removeListener()
            return
        }

        // If the view has been measured and width has changed, invoke the callback
        if (view.measuredWidth > 0 && view.measuredHeight > 0 && (lastWidth == null || lastWidth != view.measuredWidth)) {
            lastWidth = view.measuredWidth
            callback(watchedView)
        }
    }

    private fun removeListener() {
        watchedView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
