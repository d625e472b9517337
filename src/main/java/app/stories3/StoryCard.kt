/*
 * Renders one story as a tappable Compose card: a cropped image, then either a subscriber badge or
 * an optional label, the headline, an optional description and a byline, followed by a bulleted
 * list of related stories. StoryCard reads everything from the StoryItem it is given and keeps no
 * state of its own. Every tap, whether on the card body or on a related row, goes to the same
 * openArticle callback with the story that was tapped. RelatedStoryHeadline draws each related
 * row's text and puts a subscriber icon inline after the headline when that story is
 * subscriber-exclusive.
 */
package app.stories3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import flags.FeatureFlags as AppConfig
import app.ui.icons.SubscriberIcon
import app.ui.palette.PlaceholderGray
import app.ui.theme.appColors
import coil.compose.rememberAsyncImagePainter
import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * The card only hands an item back, so the caller's openArticle lambda must accept either the main
 * story or any one of its secondaryItems.
 */
@Composable
fun StoryCard(item: StoryItem, openArticle: (StoryItem) -> Unit) {
    Box {
        // The 15dp bottom padding sits below the related rows and outside every clickable area, so
        // taps in that gap do nothing.
        Column(modifier = Modifier.padding(bottom = 15.dp)) {
            // Modifier order matters here: clickable comes first, so the whole block including the
            // 10dp top padding is tappable, and background comes before padding, so the surface
            // colour also fills that padding strip.
            Column(
                modifier = Modifier
                    .clickable { openArticle(item) }
                    .background(appColors().surface)
                    .padding(top = 10.dp)
            ) {
                // The aspect ratio sets the height from the width: at a width of 360dp the image
                // is about 202.5dp tall. Crop scaling fills that box and cuts off any overflow,
                // and the grey background shows wherever the painter draws nothing.
                Image(
                    painter = rememberAsyncImagePainter(item.image),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(PlaceholderGray)
                        .aspectRatio(1.7777778f),
                    contentScale = ContentScale.Crop
                )
                // Subscriber-only stories get a badge instead of the label
                if (item.isSubscriberExclusive()) {
                    // The outer padding insets the bordered box 30dp from the card edges, and the
                    // inner padding keeps the text and icon 8dp and 4dp clear of the 1dp border.
                    Row(
                        modifier = Modifier
                            .padding(start = 30.dp, top = 8.dp, end = 30.dp)
                            .border(1.dp, appColors().secondary)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "SUBSCRIBER",
                            color = appColors().onSurface,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            imageVector = SubscriberIcon,
                            contentDescription = null,
                            modifier = Modifier.size(15.dp)
                        )
                    }
                }
                // This is the exact negation of the badge condition, so a card shows at most one
                // of the badge or the label.
                if (!item.isSubscriberExclusive()) {
                    val label = item.label
                    // A null or empty label adds no Text at all, so no stray 8dp gap is left above
                    // the headline.
                    if (label != null && label.length > 0) {
                        Text(
                            text = label,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 35.dp, top = 8.dp, end = 20.dp),
                            color = appColors().onSurface,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
                // A missing headline becomes an empty string, so this Text is still laid out with
                // its padding and the card keeps its spacing.
                Text(
                    text = item.headline ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 35.dp, top = 8.dp, end = 20.dp),
                    color = appColors().onSurface,
                    fontSize = 28.sp,
                    letterSpacing = TextUnit.Unspecified,
                    lineHeight = TextUnit.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleLarge
                )
                // Both the description object and its basic text may be null; either null, or
                // empty text, skips the whole block.
                val description = item.description?.basic
                if (description != null && description.length > 0) {
                    Text(
                        text = description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 35.dp, top = 5.dp, end = 20.dp),
                        color = appColors().onSurface,
                        fontSize = 16.sp,
                        lineHeight = TextUnit.Unspecified,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                // The string resource is formatted with the authors (empty when null) and the
                // formatted date; maxLines of 1 with Ellipsis cuts a long byline down to one line.
                Text(
                    text = stringResource(2132017340, item.authorsLabel ?: "", item.formattedDate()),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 35.dp, top = 5.dp, end = 20.dp),
                    color = appColors().onSurface.copy(alpha = 0.6f),
                    fontSize = 13.sp,
                    lineHeight = TextUnit.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // Related stories, listed only when the feature is enabled
            val relatedStories = item.secondaryItems
            // Both a non-empty list and the enabled flag are required; the null-or-empty check
            // runs first, so the flag is never read for stories without related items.
            if (!relatedStories.isNullOrEmpty() && AppConfig.isRelatedStoriesEnabled()) {
                for (related in relatedStories) {
                    // Each row opens its own related story, not the parent card's item.
                    Row(
                        modifier = Modifier
                            .clickable { openArticle(related) }
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Padding comes before width and height, so the 5dp dot is offset 25dp
                        // from the start and 16dp from the top, and CircleShape makes its
                        // background a round bullet.
                        Box(
                            modifier = Modifier
                                .padding(start = 25.dp, top = 16.dp)
                                .width(5.dp)
                                .height(5.dp)
                                .background(MaterialTheme.colorScheme.onSurface, CircleShape)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        RelatedStoryHeadline(
                            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                            item = related
                        )
                    }
                }
            }
        }
    }
}

/**
 * Keeps the icon inline with the text, so it wraps with the last line instead of taking a separate
 * layout slot. When headline is null, the text falls back to headlines.text.
 */
@Composable
fun RelatedStoryHeadline(
    modifier: Modifier,
    item: StoryItem,
    fontSize: TextUnit = 13.sp,
    fontFamily: FontFamily? = null
) {
    // The three trailing spaces keep the icon from touching the last word.
    val headline = buildString {
        append(item.headline ?: item.headlines?.text)
        append("   ")
    }
    val text = buildAnnotatedString {
        append(headline)
        // The id must match the key in inlineContent below; that map is built on every call but
        // only takes effect when this placeholder is appended.
        if (item.isSubscriberExclusive()) {
            appendInlineContent("imageId", "\uFFFD")
        }
    }
    // The placeholder reserves a 15sp square, centred vertically on the line, and the Icon is
    // drawn into that space.
    val inlineContent = mapOf(
        "imageId" to InlineTextContent(
            Placeholder(15.sp, 15.sp, PlaceholderVerticalAlign.Center)
        ) {
            Icon(imageVector = SubscriberIcon, contentDescription = null)
        }
    )
    // A null fontFamily keeps the family from labelMedium, while fontSize overrides the size set
    // by the style.
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = fontSize,
        fontFamily = fontFamily,
        inlineContent = inlineContent,
        style = MaterialTheme.typography.labelMedium
    )
}
