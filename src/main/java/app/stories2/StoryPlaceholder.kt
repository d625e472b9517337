package app.stories2

import androidx.compose.runtime.Composable
import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * Placeholder for a story; renders nothing.
 */
@Composable
fun StoryPlaceholder(item: StoryItem) {
}
