/*
 * Shows an embed as a 16:9 thumbnail with a red play icon in its centre, loaded asynchronously
 * with Coil. When the embed URL is null or empty, nothing is composed. Only the play icon is
 * clickable, not the image itself.
 */
package app.stories2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R

@Composable
fun renderYoutubeEmbed(
    item: StoryItem,
    clickOnYoutube: (youtubeVideoId: String) -> Unit
) {
    // The thumbnail is the embed's thumbnail image (the embed URL when it has none); the embed URL
    // is passed to the click callback.
    val youtubeVideoId = item?.embed?.url ?: ""
    val size = youtubeVideoId.length

    // For example, a story with no embed gives "" and length 0, so the whole block is skipped.
    if (size != 0) {
        // ImageRequest.Builder needs an Android Context, which is taken from the composition here.
        val c = LocalContext.current
        val request = ImageRequest.Builder(c)
            .data(item.embed?.thumbnailUrl ?: youtubeVideoId)
            .build()
        // rememberAsyncImagePainter keeps the painter across recompositions and loads the image in
        // the background.
        val painter = rememberAsyncImagePainter(request)
        Box(
            Modifier
                .padding(top = 20.dp), contentAlignment = Alignment.TopStart
        ) {
            // 1.7777778 is 16/9, so the box height is the full width divided by 16/9.
            // ContentScale.Inside scales the image down to fit but never scales it up.
            Image(
                painter = painter, contentDescription = null,
                Modifier
                    .fillMaxWidth().aspectRatio(1.7777778f),
                contentScale = ContentScale.Inside,
            )
            // Play button overlay centered on the thumbnail
            Icon(
                painter = painterResource(id = R.drawable.ic_youtube_play),
                contentDescription = "",
                modifier = Modifier
                    .size(60.dp)
                    .align(Alignment.Center)
                    .clickable {
                        // The URL is read again from the item at click time, and "" is passed if
                        // the embed has since become null.
                        clickOnYoutube(item?.embed?.url ?: "")
                    },
                tint = Color.Red
            )
        }
    }
}
