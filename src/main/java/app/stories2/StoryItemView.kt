/*
 * Hosts a NativePostAdSlider view inside a fixed-height Surface and asks it to load an ad for the
 * given story item on each update.
 */
package app.stories2

import G0.S_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bravevan.domain.model.ui.stories.StoryItem

@Composable
fun StoryItemView(
    item: StoryItem
) {
    val context = LocalContext.current
    // Scales the screen density to a height in dp, so densityDpi 480 gives 480 / 160 * 100 = 300.
    // The value is mutable state passed to loadAd and read by the Surface, so any write to it
    // changes the height.
    val density = remember {
        mutableIntStateOf(
            (context.resources.displayMetrics.densityDpi.toFloat() / 160 * 100).toInt()
        )
    }

    Surface(
        modifier = Modifier.height(density.intValue.dp),
        color = S_2.h,
        content = {
            AndroidView(
                factory = {
                    NativePostAdSlider(it)
                }, modifier = Modifier.fillMaxWidth(),
                update = {
                    it.loadAd(item, density)
                })
        })
}
