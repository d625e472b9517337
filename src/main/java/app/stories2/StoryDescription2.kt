package app.stories2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * Renders the description section for a story: an image followed by its caption.
 *
 * Nothing is shown when the story has no image.
 *
 * @param item The current story item to extract details from.
 */
@Composable
fun DescriptionSection(
    item: StoryItem,
) {
    // Prefer the item's own image, else the one from its additional properties.
    val imageUrl: String? = item.image ?: item.additionalProperties?.imageUrl
    // An empty string counts as no image, the same as null.
    val largestImage = !imageUrl.isNullOrEmpty()

    if (largestImage) {
        // Load the image at 1024x1024, filling the bounds, with a short crossfade.
        val context = LocalContext.current
        // Coil decodes the image at 1024x1024 with FILL scaling before the Crop in the layout
        // trims it to at most 400dp high.
        val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .size(1024, 1024)
                .scale(Scale.FILL)
                .crossfade(100)
                .build()
        val img = rememberAsyncImagePainter(request)
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Spacer(modifier = Modifier.height(8.dp))
            Image(
                painter = img,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().heightIn(max = 400.dp),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(8.dp))
            // A missing caption renders as empty text, so the spacing above it stays the same.
            Text(
                text = item.caption ?: "",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                fontSize = 14.sp,
                letterSpacing = 0.02.sp)
        }

    }
}
