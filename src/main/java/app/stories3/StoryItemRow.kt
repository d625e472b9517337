/*
 * Renders one clickable story row: the item's short relative time in a fixed 55.dp column at half
 * opacity, an 8.dp gap, then its headline in 15.sp with the given font. Tapping anywhere on the
 * row passes the item to openArticle.
 */
package app.stories3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravevan.domain.model.ui.stories.StoryItem

object StoryItemRow {

    @Composable
    fun storyItemRow(
        item: StoryItem,
        openArticle: (StoryItem) -> Unit,
    ) {
        // Top alignment keeps the time level with the first headline line when the headline wraps
        // onto several lines.
        Row(
            modifier = Modifier
                .clickable { openArticle(item) }
                .padding(start = 25.dp, top = 8.dp, bottom = 8.dp, end = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The fixed width lines headlines up across a list of rows; time text longer than
            // 55.dp wraps inside the column instead of pushing the headline.
            Text(
                text = item.relativeTimeShort.toString(),
                modifier = Modifier
                    .width(55.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                fontSize = 16.sp,
                textAlign = TextAlign.Left,
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(modifier = Modifier.width(8.dp))

            // This end padding adds to the row's own 16.dp end padding, so the headline stops
            // 32.dp short of the row's edge.
            RelatedStoryHeadline(
                Modifier.padding(end = 16.dp),
                item,
                15.sp,
                FontFamily(Font(2131296265)),
            )
        }

    }

}
