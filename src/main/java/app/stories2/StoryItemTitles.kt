/*
 * Draws a quote-style header for a story item: a thin colored bar on the left and, beside it, a
 * large title from the item's first element above its citation text. The row's intrinsic minimum
 * height lets the bar stretch to exactly the height of the two texts.
 */
package app.stories2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeColors
import com.bravevan.domain.model.ui.stories.StoryItem

@Suppress("ktlint:standard:function-naming")
@Composable
fun renderTitles(item: StoryItem) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
    ) {
        // The bar is 4dp wide with 8dp end padding, and fillMaxHeight makes it match the Column's
        // measured height because the row is sized to its intrinsic minimum.
        Spacer(
            modifier =
                Modifier
                    .padding(end = 8.dp)
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(ThemeColors.quoteBar),
        )

        Column {
            // A null or empty elements list or a null content falls back to an empty string, as
            // does a missing citation; the Text still renders with its 8dp padding, so the space
            // remains.
            val title = item.elements?.firstOrNull()?.content ?: ""
            val citation = item.citation?.content ?: ""

            Text(
                modifier = Modifier.padding(8.dp),
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style =
                    MaterialTheme
                        .typography
                        .titleLarge
                        .copy(
                            fontSize = 25.sp,
                        ),
            )

            Text(
                modifier = Modifier.padding(8.dp),
                text = citation,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}
