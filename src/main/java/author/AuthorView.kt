package author

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R

/** The byline block of an article: its authors and how long ago it was published. */
@Composable
fun AuthorView(modifier: Modifier, item: StoryItem) {
    // With no authors the whole byline is skipped, date included.
    val authors = item.authorsLabel ?: return
    // The colour is onSurface at 60% opacity, so it follows the light or dark scheme.
    Text(
        text = stringResource(R.string.author_and_date, authors, item.relativeTime.toString()),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        style = MaterialTheme.typography.bodyMedium,
    )
}
