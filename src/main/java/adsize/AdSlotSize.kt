package adsize

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the ad slots an article keeps free until its ad is shown. */
enum class AdSlotSize(val width: Dp, val height: Dp) {
    /**
     * The same 300x250 size as AdRequestParams.STANDARD, here in Compose dp.
     */
    MEDIUM_RECTANGLE(300.dp, 250.dp),
}
