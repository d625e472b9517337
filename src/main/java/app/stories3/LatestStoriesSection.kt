/*
 * Draws the Latest block for a story: an accent bar and a title sized to the text. Below them,
 * only when the item has secondary items and the multiple-stories flag is on, it adds one
 * clickable row per secondary item showing its short relative time and headline. Tapping a row
 * passes that secondary item, not the parent item, to openArticle.
 */
package app.stories3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import flags.FeatureFlags

object LatestStoriesSection {

    @Composable
    fun latestStories(
        item: StoryItem,
        openArticle: (StoryItem) -> Unit,
    ) {
        Column {

            // IntrinsicSize.Min makes the column as wide as the title's minimum intrinsic width,
            // since the Spacer adds none. The bar's fillMaxWidth, inset by the same 25.dp start
            // padding as the title, therefore spans just the title's text.
            Column(
                modifier = Modifier.width(IntrinsicSize.Min)
            ) {
                // Barra de acento sobre el título
                Spacer(
                    modifier = Modifier
                        .padding(start = 25.dp, top = 16.dp)
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.secondary)
                        .height(4.dp)
                )

                Text(
                    text = "Latest",
                    modifier = Modifier.padding(start = 25.dp, top = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                    fontSize = 26.sp,
                    style = MaterialTheme.typography.titleLarge,
                )

            }
            // The == true check treats a null list and an empty list alike, so nothing renders
            // below the title in either case, whatever the flag says.
            if (item.secondaryItems?.isNotEmpty() == true && FeatureFlags.enableMultipleStoriesFeature()) {

                item.secondaryItems?.forEach { item2 ->
                    Row(
                        modifier = Modifier
                            .clickable { openArticle(item2) }
                            .padding(start = 25.dp, top = 8.dp, bottom = 8.dp, end = 16.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The fixed 55.dp width keeps every secondary headline starting at the
                        // same x position regardless of how long the time text is.
                        Text(
                            text = item2.relativeTimeShort.toString(),
                            modifier = Modifier
                                .width(55.dp),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                            fontSize = 13.sp,
                            textAlign = TextAlign.Left,
                            style = MaterialTheme.typography.bodyLarge,
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        // Same headline size and font as StoryItemRow, whose time text is 16.sp
                        // against 13.sp here.
                        RelatedStoryHeadline(
                            Modifier.padding(end = 16.dp),
                            item2,
                            15.sp,
                            FontFamily(Font(2131296265)),
                        )

                    }
                }
            }
        }
    }

}
