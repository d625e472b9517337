/*
 * Renders a story's header block as one padded column: an optional gift row, a label line, the
 * headline, and a muted line built from the update and first-publish dates. The gift row appears
 * only for premium or subscriber-exclusive stories that are not yet gifted, and only when the
 * caller allows gifting; tapping its round icon calls onGiftClick. Both dates are parsed with Joda
 * DateTime and printed with the pattern StoryItem.formatPattern picks for each raw string.
 */
package app.stories2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import util.isDateToday
import com.bravevan.domain.model.ui.stories.StoryItem
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.ui.theme.ThemeColors
import theme.AppTypography as ThemeTypography

@Composable
fun renderStoryDetails(
    item: StoryItem,
    allowGift: Boolean,
    onGiftClick: () -> Unit
) {
    // Falls back to the primary section name when the story has no label
    var label = item.label
    // A whitespace-only label such as "  " counts as missing, the same as null, so it also falls
    // back.
    if (label == null || label.isBlank()) {
        label = item.taxonomy?.primarySection?.name
        if (label == null || label.isBlank()) {
            // With neither value present the label becomes an empty string; the label Text below
            // asserts non-null, so every branch here has to leave label set.
            label = ""
        } else {
            label = item.taxonomy?.primarySection?.name
        }
    }

    Column(Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp)) {

        // isPremium is compared with true, so null counts as not premium. For example, a premium
        // story with isGifted false and allowGift true shows the row, while the same story with
        // isGifted true hides it.
        if ((item.isPremium == true || item.isSubscriberExclusive()) && (!item.isGifted && allowGift)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = 2131231225),
                    contentDescription = "Exclusive gift"
                )
                // The weighted spacer takes up the free width, which pushes the gift button to the
                // row's right edge.
                Spacer(Modifier.weight(1f, true))
                // Clipping before clickable makes the touch feedback circular rather than square.
                Box(Modifier.clip(CircleShape).clickable { onGiftClick() }) {
                    Image(
                        painter = painterResource(id = 2131230867),
                        contentDescription = "Gift",
                        modifier = Modifier.size(24.dp).padding(4.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )
                }
            }
        }

        Spacer(Modifier.height(8.dp))

        Text(
            text = label!!,
            color = ThemeColors.labelColor,
            style = ThemeTypography.typography.bodyLarge
        )

        Spacer(Modifier.height(8.dp))

        // A story without headlines still renders an empty title Text, so the spacing stays the
        // same.
        val color = item.headlines?.text ?: ""

        Text(
            text = color,
            color = MaterialTheme.colorScheme.onSurface,
            style = ThemeTypography.typography.titleLarge
        )

        Spacer(Modifier.height(8.dp))

        val sb = StringBuilder()
        val lastUpdatedDate = item.lastUpdatedDate
        // DateTime(String) parses ISO-8601 text and throws IllegalArgumentException if the text
        // cannot be parsed.
        if (!lastUpdatedDate.isNullOrBlank()) {
            val d = DateTime(lastUpdatedDate)
            val formatter =
                DateTimeFormat.forPattern(StoryItem.formatPattern(lastUpdatedDate))
            val formatted = formatter.print(d)
            sb.append("Updated $formatted")
            // The update part ends with ";" and the publish part starts with a space, giving
            // "Updated X; Posted Y". With only a publish date, the line starts with a space.
            sb.append(";")
        }
        val firstPublishDate = item.firstPublishDate
        if (!firstPublishDate.isNullOrBlank()) {
            // This label shadows the outer label and picks "Today" when isDateToday holds for the
            // publish date, otherwise "Posted".
            val label = if (isDateToday(firstPublishDate)) "Today" else "Posted"
            val d = DateTime(firstPublishDate)
            val formatter =
                DateTimeFormat.forPattern(StoryItem.formatPattern(firstPublishDate))
            val formatted = formatter.print(d)
            sb.append(" $label $formatted")
        }

        // The metadata is drawn at 60% alpha of onSurface, so it reads as secondary text.
        Text(
            text = sb.toString(),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            style = ThemeTypography.typography.bodyMedium
        )
    }
}
