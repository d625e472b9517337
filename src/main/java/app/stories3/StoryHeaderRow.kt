/*
 * Renders a clickable header row for a story: a 5.dp round dot in the onSurface color, a gap, then
 * the item's headline. A tap anywhere on the row passes the item to openArticle.
 */
package app.stories3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravevan.domain.model.ui.stories.StoryItem

object StoryHeaderRow {
    @Composable
    fun storyHeader(
        item: StoryItem,
        openArticle: (StoryItem) -> Unit,
    ) {
        // clickable comes before padding, so the padded margin around the content also responds to
        // taps.
        Row(
            modifier = Modifier
                .clickable { openArticle(item) }
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Punto indicador
            Spacer(
                modifier = Modifier
                    .padding(start = 25.dp)
                    .width(5.dp)
                    .height(5.dp)
                    .background(color = MaterialTheme.colorScheme.onSurface, shape = CircleShape)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Only the modifier and item are passed, so size and font come from
            // RelatedStoryHeadline itself, unlike the 15.sp font used in the list rows. The 12.dp
            // top padding shifts the text relative to the vertically centered dot.
            RelatedStoryHeadline(
                Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp),
                item,
            )
        }
    }

}
