/*
 * Draws promoted stories in the feed as Compose columns on the secondary colour. PromoStory shows
 * only the texts, while MajorPromoStory puts an optional 16:9 image above them. Both hand the
 * label and headline to PromoTexts, so the two layouts follow the same text rules, and both send
 * taps to an OpenLinkAction built from the item and the two callbacks.
 */
package storyviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.stories3.OpenLinkAction
import app.ui.palette.PlaceholderGray
import coil.compose.rememberAsyncImagePainter
import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * A promoted story: its label and call-to-action headline (else its headline) on the secondary
 * colour. A tap opens the promotion's link ([openPromo]), or the story when it has none.
 */
@Composable
fun PromoStory(item: StoryItem, openArticle: (StoryItem) -> Unit, openPromo: (String) -> Unit) {
    // Clickable comes before background and padding, so the tap area and the colour both cover the
    // padding as well as the texts.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = OpenLinkAction(item, openPromo, openArticle))
            .background(MaterialTheme.colorScheme.secondary)
            .padding(start = 25.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
    ) {
        PromoTexts(item)
    }
}

/**
 * A major promotion: the promotion's image above its texts, full width. Taps go where
 * [PromoStory]'s do.
 */
@Composable
fun MajorPromoStory(item: StoryItem, openArticle: (StoryItem) -> Unit, openPromo: (String) -> Unit) {
    // No padding here, so the image spans the full width; only the inner text column is inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = OpenLinkAction(item, openPromo, openArticle))
            .background(MaterialTheme.colorScheme.secondary)
    ) {
        // The url fallback is used only when image is null; a blank image string skips the picture
        // rather than falling back.
        val image = item.image ?: item.additionalProperties?.url
        if (!image.isNullOrBlank()) {
            // Height is width divided by 1.7777778 (16:9): 360dp wide gives 202.5dp. Crop fills
            // that box and trims the overflow.
            Image(
                painter = rememberAsyncImagePainter(image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(PlaceholderGray)
                    .aspectRatio(1.7777778f),
                contentScale = ContentScale.Crop
            )
        }
        Column(modifier = Modifier.padding(start = 25.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)) {
            PromoTexts(item)
        }
    }
}

@Composable
private fun PromoTexts(item: StoryItem) {
    val label = item.label
    // A null or empty label is skipped, but a blank one such as a single space still renders.
    if (!label.isNullOrEmpty()) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSecondary,
            fontSize = 12.sp,
            style = MaterialTheme.typography.labelMedium
        )
    }
    // The elvis chain skips only nulls, so an empty ctaHeadline wins over headline. Long titles
    // stop at three lines with an ellipsis.
    Text(
        text = item.ctaHeadline ?: item.headline ?: "",
        modifier = Modifier.padding(top = 4.dp),
        color = MaterialTheme.colorScheme.onSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = MaterialTheme.typography.titleMedium
    )
}
