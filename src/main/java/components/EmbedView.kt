package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.startup.StoryEmbedLoader
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.utils.custom_view.web_view.AdvanceWebView

/**
 * An embed of an article (tweet, post, video, document or raw HTML) in its own web view, set up by
 * StoryEmbedLoader kind 1; the view takes the height the loaded embed reports.
 */
@Composable
fun EmbedView(item: StoryItem) {
    // Keyed on the item id, so a new item starts again from 0.
    val height = remember(item.id) { mutableIntStateOf(0) }
    val contentHeight by height
    val modifier = Modifier.fillMaxWidth().padding(top = 10.dp)
    // Until the loader writes a height above 0, the view wraps its content. A report of 300 gives
    // a 300.dp tall view.
    AndroidView(
        factory = { context -> AdvanceWebView(context) },
        modifier = if (contentHeight > 0) modifier.height(contentHeight.dp) else modifier,
        update = { webView -> StoryEmbedLoader(1, item, height).invoke(webView) },
    )
}
