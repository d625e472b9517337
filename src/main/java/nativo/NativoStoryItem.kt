package nativo

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import net.sydalor.sdk.NativoSDK
import story.AdPlacementAction

/**
 * The sponsored-story slot at [index] of a feed: a frame the sponsored-content SDK places the
 * ad of [placement] (its section) in. When the slot leaves the screen its ads are cleared.
 */
@Composable
fun NativoStoryItem(index: Int, placement: String) {
    // factory runs once per slot, and update places the ad through AdPlacementAction. onRelease
    // clears the placement's ads from that same frame.
    AndroidView(
        factory = { context -> FrameLayout(context) },
        modifier = Modifier.fillMaxWidth(),
        onRelease = { frame -> NativoSDK.clearAds(placement, frame) },
        update = AdPlacementAction(placement, index),
    )
}
