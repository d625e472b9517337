/*
 * Renders a clickable story preview in Compose. The first element's image fills the left half, up
 * to two further element images stack in the right half, and a circular count badge sits centered
 * over both. StoryPreview picks aspect ratios from the element count. It hands each picture to
 * StoryImage, which loads it asynchronously with Coil, and the total to StoryCountBadge. A tap
 * opens a StoryReaderDialog through the activity's fragment manager when the item has both a title
 * and a description, and otherwise fires a SimpleSpanEvent for the item.
 */
package app.stories2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.transition.CrossfadeTransition
import com.bravevan.domain.model.ui.stories.StoryItem
import kotlin.math.min

/**
 * Story preview: the first image next to up to two thumbnails,
 * with the story count badge centered on top.
 */
@Composable
fun StoryPreview(
    item: StoryItem
) {
    // Elements may be null; every use below guards with ?. or falls back to an empty list, so a
    // null list draws no images and a badge reading 0.
    val elements = item.elements
    val context = LocalContext.current
    // For single story, show wider images; for multiple, show portrait
    val aspectRatio = when {
        // Only exactly one element gives 16:9; null, empty and two-or-more lists all take 3:4, so
        // with three elements each image is 0.75 as wide as it is tall.
        elements != null && elements.size == 1 -> 16f / 9f // Wide for single story
        else -> 3f / 4f // Portrait for multiple stories
    }
    // Thumbnails are portrait for exactly two stories, landscape otherwise
    val thumbnailAspectRatio = if (elements != null && elements.size == 2) 3f / 4f else 3f / 2f

    Box(modifier = Modifier
        .clickable {
            // Both title and description must be non-empty for the dialog path; an item with
            // either string empty goes to SimpleSpanEvent instead.
            if (item.title.isNotEmpty() && item.description.isNotEmpty()) {
                // The context is resolved through safeActivity and cast to FragmentActivity, so
                // this branch requires the composition to be hosted by one; its
                // supportFragmentManager then hosts the dialog.
                val activity = context.safeActivity().apply {
                    if (this !is FragmentActivity) return@apply
                } as FragmentActivity
                val fm: FragmentManager = activity.supportFragmentManager
                fm.run {
                    StoryReaderDialog()
                        .showStoryDialog(
                            this,
                            item
                        )
                }
            } else {
                app.ui.common.SimpleSpanEvent(context, item)
                    .fireEvents()
            }
        }) {
        // Images
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(horizontal = 5.dp)
        ) {
            // With no first element the left slot is skipped, yet the right column still claims
            // its weight of half the row.
            elements?.firstOrNull()?.let { firstElement ->
                StoryImage(
                    modifier = Modifier.weight(1f),
                    imageUrl = firstElement.additionalProperties?.image ?: "",
                    aspectRatio = aspectRatio
                )
            }

            // Right column with up to 2 images
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(start = 5.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // Takes indices 1 until 3, clamped to the size: 0 or 1 elements give an empty
                // list, 2 give one thumbnail, 5 give elements 1 and 2, so the first element is
                // never repeated here.
                val imagesToShow = elements?.subList(min(1, elements.size), min(3, elements.size))
                imagesToShow?.forEachIndexed { index, element ->
                    StoryImage(
                        modifier = Modifier,
                        imageUrl = element.additionalProperties?.image ?: "",
                        aspectRatio = thumbnailAspectRatio
                    )

                    // Gap after the first thumbnail when there are 3 or more stories
                    if (index == 0 && (elements?.size ?: 0) >= 3) {
                        // The 5dp gap separates the two thumbnails and only appears with three or
                        // more elements, since only then is a second thumbnail drawn.
                        Spacer(
                            modifier = Modifier
                                .height(5.dp)
                        )
                    }
                }
            }
        }

        // Count badge centered over the images
        StoryCountBadge(
            modifier = Modifier.align(Alignment.Center),
            list = elements ?: listOf()
        )
    }
}

@Composable
fun StoryImage(
    modifier: Modifier,
    imageUrl: String,
    aspectRatio: Float
) {
    val context = LocalContext.current

    // The request is rebuilt on each recomposition; the image is loaded at 800 by 800 with
    // Scale.FILL, then cropped by the Image to the given aspect ratio, and fades in over 100 ms.
    val imageRequest = ImageRequest.Builder(context)
        .data(imageUrl)
        .size(800, 800)
        .scale(Scale.FILL)
        .transitionFactory(CrossfadeTransition.Factory(100))
        .build()

    Image(
        painter = rememberAsyncImagePainter(imageRequest),
        contentDescription = null,
        modifier = modifier
            .aspectRatio(aspectRatio),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun StoryCountBadge(
    modifier: Modifier,
    list: List<StoryItem>,
) {
    // A 50dp card with 25dp corners, half its side, is a circle; the 5dp white border rings the
    // grey circular fill drawn by the inner Box, and zero elevation keeps it flat.
    Card(
        modifier = modifier
            .size(50.dp),
        shape = RoundedCornerShape(25.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(5.dp, Color.White)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF777777), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Shows the list size as given, so an empty list renders as 0.
            Text(
                text = list.size.toString(),
                color = Color.White,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
