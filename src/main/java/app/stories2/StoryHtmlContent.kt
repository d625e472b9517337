package app.stories2

import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import colors.accentColor
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import com.bravevan.myapplication.utils.CustomFontSpan
import html.HtmlTagHandler
import theme.StoryTypography

/**
 * Displays a story's HTML content as clickable text.
 *
 * Bold tags are removed and the top-level nodes of the parsed body are rebuilt
 * before the markup is handed to Android's Html parser.
 *
 * @param modifier Modifier applied to the text.
 * @param item The [StoryItem] whose HTML content should be displayed.
 * @param expanded When true and no heading tag is present, uses 24sp bold text.
 */
@Composable
fun HtmlContent(modifier: Modifier, item: StoryItem, expanded: Boolean = false) {
    val context = LocalContext.current
    val accentColor = accentColor(context)

    val wrappedHtml = buildString {
        // The entity decodes to a zero-width joiner placed ahead of all the markup.
        append("&zwj;")
        append("<html>")
        val bodyContent = item.content
            ?.let { it.replace("<b>", "") }
            ?.let { it.replace("</b>", "") }!!
        val doc = org.jsoup.parser.Parser.parse(bodyContent, "")
        val sanitizedNodes = doc.body().childNodes()
        // Elements become tag + attributes + text; non-blank text nodes become paragraphs.
        val sanitized = buildString {
            sanitizedNodes.forEach { node ->
                when {
                    // The class is matched exactly, so subclasses of Element or TextNode fall
                    // through both branches and are dropped.
                    node.javaClass == org.jsoup.nodes.Element::class.java -> {
                        val element = node as org.jsoup.nodes.Element
                        // Attributes are written as key="value" joined by spaces, each preceded by
                        // a space; with none, the tag is written as a plain tag.
                        val attribs = if (element.attributes().size() > 0) {
                            element.attributes().map { "${it.key}=\"${it.value}\"" }.joinToString(" ", prefix = " ")
                        } else ""
                        val tag = element.tag()
                        // text() flattens nested markup, so inner tags such as links inside a
                        // paragraph are lost. For example, <p>a <a href="x">b</a></p> becomes <p>a
                        // b </p>.
                        append("<${tag.name}$attribs>${element.text()} </${tag.name}>")
                    }
                    node.javaClass == org.jsoup.nodes.TextNode::class.java -> {
                        // Whitespace-only text between top-level elements is skipped rather than
                        // wrapped in an empty paragraph.
                        if (node.toString().trim().isNotEmpty())
                            append("<p>${node.toString().trim()} </p>")
                    }
                }
            }
        }
        append(sanitized)
        append("</html>")
    }

    val linkHandler = remember(context) { HtmlTagHandler2(context) }
    // Tags the Html parser does not know, such as the leading <inject/>, are passed to the
    // HtmlTagHandler.
    val spanned = Html.fromHtml(
        "<inject/>$wrappedHtml",
        Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH,
        null,
        HtmlTagHandler(linkHandler),)
    SpannableString(spanned)
    val annotatedText = spanned.buildAnnotatedText(Color(accentColor))

    // Pick the text style from the first heading tag found in the html.
    val textStyle = when {
        wrappedHtml.contains("<h1>") -> StoryTypography.headline

        wrappedHtml.contains("<h2>") -> StoryTypography.subheading.copy(
            fontSize = 24.sp)
        wrappedHtml.contains("<h3>") -> StoryTypography.subheading.copy(
            fontSize = 22.sp)
        wrappedHtml.contains("<h4>") -> StoryTypography.subheading.copy(
            fontSize = 20.sp)
        wrappedHtml.contains("<h5>") -> StoryTypography.subheading.copy(
            fontSize = 18.sp)
        wrappedHtml.contains("<h6>") -> StoryTypography.subheading.copy(
            fontSize = 16.sp)
        else -> null
    } ?: if (expanded) TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,)
    else
        TextStyle(
            fontSize = 18.sp
        ) // Fallback for plain content.

    // Apply the tag-derived overrides over the themed text style.
    val mergedStyle = LocalTextStyle.current.merge(textStyle)

    // Render as clickable text; a tap on a link opens its URL in a custom tab.
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = mergedStyle,
        onClick = { offset ->
            annotatedText.getStringAnnotations("URL", offset, offset)
                .firstOrNull()
                ?.let { annotation ->
                    CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(annotation.item))
                }
        }
    )
}

/**
 * Converts a [Spanned] into a Compose [AnnotatedString], carrying over URL,
 * foreground color and custom font spans.
 */
fun Spanned.buildAnnotatedText(color: Color): AnnotatedString {
    val plainText = this.toString()
    val annotatedString = AnnotatedString.Builder(plainText).apply {
        // Mark each URL span with a "URL" annotation and underlined link styling.
        getSpans(0, this@buildAnnotatedText.length, URLSpan::class.java).forEach { urlSpan ->
            val url = urlSpan.url
            // Offsets come straight from the Spanned, whose text is identical to plainText, so the
            // ranges line up.
            val start = getSpanStart(urlSpan)
            val end = getSpanEnd(urlSpan)
            addStringAnnotation("URL", url, start, end)
            addStyle(SpanStyle(color, textDecoration = TextDecoration.Underline),
                getSpanStart(urlSpan),
                getSpanEnd(urlSpan)
            )
        }

        // Keep foreground colors, set in the app font.
        getSpans(0, this@buildAnnotatedText.length, ForegroundColorSpan::class.java).forEach { colorSpan ->
            val spanColor =  Color(colorSpan.foregroundColor)
            addStyle(
                SpanStyle(spanColor, fontFamily = FontFamily(Font(R.font.figtree, FontWeight.Normal))),
                getSpanStart(colorSpan),
                getSpanEnd(colorSpan)
            )
        }

        // Keep the font families of custom font spans.
        getSpans(0, this@buildAnnotatedText.length, CustomFontSpan::class.java).forEach { fontSpan ->
            addStyle(
                SpanStyle(fontFamily = fontSpan.fontFamily),
                getSpanStart(fontSpan),
                getSpanEnd(fontSpan)
            )
        }
    }
    return annotatedString.toAnnotatedString()
}
