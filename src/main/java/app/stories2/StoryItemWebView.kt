/*
 * Shows a centered caption from a string resource followed by the story item's banner view, which
 * AndroidView obtains from a StoryItemViewFactory built from the item, tracker and page type.
 */
package app.stories2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.analytics.tracking.AnalyticsTracker
import app.storydetails.Article
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem

@Suppress("ktlint:standard:function-naming")
@Composable
fun renderWebView(
    item: StoryItem,
    viewModel: Article,
    analytics: AnalyticsTracker,
    type: PageType,
) {
    Column(
        modifier = Modifier.padding(top = 10.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The caption is 12sp and dimmed to 80% of the onSurface color's opacity, spanning the
        // full width so the center alignment applies.
        Text(
            text = stringResource(2132017338),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )

        val webModifier = Modifier.padding(top = 10.dp)

        // The factory is remembered on its three inputs, so recompositions reuse the same instance
        // unless the item, tracker or page type changes.
        AndroidView(
            factory = remember(item, analytics, type) { StoryItemViewFactory(item, analytics, type) },
            modifier = webModifier,
        )
    }
}
