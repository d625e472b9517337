package app.storydetails

import W0.r_2
import app.visibility.VisibilityTracker
import kotlin.math.max
import kotlin.math.min

/**
 * Marks the item at [position] as seen once at least half of its height lies within its parent.
 */
class HalfVisibleItemHandler(
    val position: Int
) : Function1<r_2, Unit> {
    /**
     * Runs when the item's layout coordinates change.
     */
    override fun invoke(itemCoordinates: r_2) {
        // An item without a parent is never marked.
        val parentCoordinates = itemCoordinates.Q() ?: return
        val itemBounds = B3.s_2.c(itemCoordinates)
        val parentBounds = B3.s_2.c(parentCoordinates)
        // Overlap of the vertical spans; it is negative when the item lies fully outside, hence
        // the clamp below.
        val visibleHeight = min(itemBounds.d, parentBounds.d) -
            max(itemBounds.b, parentBounds.b)
        val itemHeight = itemBounds.d - itemBounds.b
        // E.g. height 200 with 100 visible gives 0.5, which counts; zero-height items are skipped,
        // which avoids dividing by zero.
        if (itemHeight > 0f && max(0f, visibleHeight) / itemHeight >= 0.5f) {
            // Once marked, an item stays marked; nothing here sets it back to false.
            VisibilityTracker.visibleItems.put(position, true)
        }
    }
}
