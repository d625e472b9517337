package visibility

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import kotlin.math.max
import kotlin.math.min

/**
 * The blocks of the article on screen that have been seen: a block counts as seen once at least
 * half of its height lay within its parent.
 */
object ItemPositions {
    val visibleItems: MutableMap<Int, Boolean> = mutableMapOf()

    /** Forgets the blocks seen, when the page's view is gone. */
    fun clear() = visibleItems.clear()

    fun update(index: Int, coordinates: LayoutCoordinates) {
        val parent = coordinates.parentLayoutCoordinates ?: return
        val bounds = coordinates.boundsInParent()
        // The block is clipped to the parent's top and bottom. This goes negative when the block
        // is fully outside, hence max(0f, ...) below.
        val visibleHeight = min(bounds.bottom, parent.size.height.toFloat()) - max(bounds.top, 0f)
        // Example: a 200px block with its top at -120 in a 400px parent shows 80px. 80/200 is 0.4,
        // so it does not count yet.
        if (bounds.height > 0f && max(0f, visibleHeight) / bounds.height >= 0.5f) {
            // An entry never goes back to false; only clear forgets it.
            visibleItems[index] = true
        }
    }
}
