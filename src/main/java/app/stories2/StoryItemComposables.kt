/*
 * Renders a story item's children as a bulleted list, one row per child with HTML content, holding
 * a drawn bullet and clickable text built from that HTML and tinted with the accent color.
 * Content-less LIST children recurse into this function with an indented modifier, and tapping
 * text opens the URI held in the string annotation at the tapped character.
 */
package app.stories2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Html
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import html.HtmlTagHandler
import theme.AppTypography as ThemeTypography
import colors.accentColor
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType

@Composable
fun renderStoryItem(
    modifier: Modifier,
    item: StoryItem,
) {
    val context = LocalContext.current
    val accentColor = accentColor(context)

    Column {
        // A null items list draws an empty Column, and children with no content that are not of
        // LIST type are skipped.
        item.items?.forEach {
            if (it.content == null && it.type == StoryItemType.LIST) {
                // The recursive call gets a fresh modifier rather than the caller's, so nesting
                // does not add up: a list two levels deep is still inset 32dp, not 64dp.
                renderStoryItem(modifier = Modifier.padding(start = 32.dp, top = 4.dp, end = 16.dp), item = it)
                return@forEach
            }
            val html = it.content ?: return@forEach

            val spanListener =
                remember(context) {
                    HtmlTagHandler2(
                        context = context,
                    )
                }
            // Because inject is not a tag Html knows, fromHtml passes it to the tag handler before
            // any of the item's own markup.
            val annotated =
                Html
                    .fromHtml("<inject/>$html", Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH, null, HtmlTagHandler(spanListener))
                    .buildAnnotatedText(Color(accentColor))

            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
            ) {
                val textColor = MaterialTheme.colorScheme.onSurface

                // Bullet in front of the list entry
                Canvas(
                    modifier =
                        Modifier
                            .padding(top = 8.dp)
                            .size(5.dp),
                ) {
                    // With no radius given, drawCircle uses half the smaller side, so the 5dp
                    // canvas yields a 2.5dp-radius dot, lowered 8dp by the top padding.
                    drawCircle(color = textColor)
                }

                ClickableText(
                    text = annotated,
                    modifier = Modifier.padding(start = 10.dp),
                    style = ThemeTypography.typography.bodyLarge.copy(color = textColor),
                    onClick = { offset ->
                        annotated
                            .getStringAnnotations(start = offset, end = offset)
                            .firstOrNull()
                            ?.let { annotation ->
                                try {
                                    // The annotation's string is parsed as a URI and opened with
                                    // ACTION_VIEW; if no installed app handles it,
                                    // ActivityNotFoundException is caught and the tap does
                                    // nothing.
                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item)))
                                } catch (e: ActivityNotFoundException) {
                                }
                            }
                    },
                )
            }
        }
    }
}
