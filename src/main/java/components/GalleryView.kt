/*
 * Renders an article's gallery as one tappable card. The card shows the first element's image
 * cropped to 16:9, with a badge in the bottom-end corner counting all elements. A tap anywhere on
 * the card runs GalleryClickAction with the context, the item and 0.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.stories2.GalleryClickAction
import coil.compose.AsyncImage
import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * A photo gallery of an article: its first image with the number of images; a tap opens the
 * gallery screen with all of them (GalleryClickAction kind 0).
 */
@Composable
fun GalleryView(item: StoryItem) {
    val images = item.elements.orEmpty()
    // A null or empty elements list returns before anything is emitted, so the article shows no
    // gallery at all.
    val first = images.firstOrNull() ?: return
    // The context is read during composition so the click lambda can use it later, outside
    // composition.
    val context = LocalContext.current
    Box(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp)
            .clickable { GalleryClickAction(context, item, 0).invoke() },
    ) {
        // The image URL falls back to additionalProperties.image when the element has no image of
        // its own. The caption serves as the accessibility text.
        AsyncImage(
            model = first.image ?: first.additionalProperties?.image,
            contentDescription = first.caption,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop,
        )
        Surface(
            modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp),
            shape = RoundedCornerShape(4.dp),
            color = MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.7f),
        ) {
            // The count covers every element, including the one shown. For example, five elements
            // display "5".
            Text(
                text = images.size.toString(),
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.inverseOnSurface,
            )
        }
    }
}
