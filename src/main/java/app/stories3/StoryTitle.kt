/*
 * Shows a story's headline as a single tappable heading that passes the item to openArticle.
 */
package app.stories3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravevan.domain.model.ui.stories.StoryItem

@Composable
fun StoryTitle(
    item: StoryItem,
    openArticle: (StoryItem) -> Unit
) {
    val title = item.headline
    // With no headline nothing is emitted, so the caller's layout gets no text, no padding and no
    // tap target.
    if (title != null) {
        Text(
            text = title,
            modifier = Modifier
                .clickable { openArticle(item) }
                .padding(start = 25.dp, top = 8.dp, end = 16.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineSmall
        )
    }
}
