package html

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.bravevan.myapplication.R
import com.bravevan.myapplication.utils.CustomFontSpan
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.XMLReader
import org.xml.sax.helpers.AttributesImpl

/**
 * The tag handler of the article HTML: the markup starts with an `<inject/>` tag, which Html does
 * not know and hands here with the parser; from then on every element of the markup also goes to
 * [listener], with where its text starts in the output and its attributes.
 */
class HtmlTagHandler(private val listener: SpanListener) : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // The relay goes in only once. A second <inject/> finds it already in place, so events are
        // not doubled.
        if (opening && tag.equals("inject", ignoreCase = true) && xmlReader.contentHandler !is Relay) {
            // From here on the parser reports to the relay, which still forwards to Html's
            // handler, so Html's own rendering continues.
            xmlReader.contentHandler = Relay(xmlReader.contentHandler, output)
        }
    }

    /** Passes each element to Html's own handler and to the listener. */
    private inner class Relay(private val wrapped: ContentHandler, private val output: Editable) :
        ContentHandler by wrapped {

        /** Start offset and attributes of each open element, innermost last. */
        private val open = ArrayDeque<Pair<Int, Attributes>>()

        override fun startElement(uri: String?, localName: String?, qName: String?, atts: Attributes?) {
            // Copied because the parser may reuse the Attributes object after startElement
            // returns, and the closing event needs the opening values.
            val attributes = AttributesImpl(atts ?: AttributesImpl())
            // The offset before the element's text: where its span will start.
            open.addLast(output.length to attributes)
            // The listener runs before Html opens its own spans for the element.
            listener.onSpanEvent(true, output.length, localName, output, attributes)
            wrapped.startElement(uri, localName, qName, atts)
        }

        override fun endElement(uri: String?, localName: String?, qName: String?) {
            // Html closes its own spans first, so the element's text is complete when the listener runs.
            wrapped.endElement(uri, localName, qName)
            // An end tag with no recorded start (an element opened before the relay went in) is
            // ignored.
            val (start, attributes) = open.removeLastOrNull() ?: return
            listener.onSpanEvent(false, start, localName, output, attributes)
        }
    }

    /** Told of each element of the markup: [tag] is the offset in [output] where its text starts. */
    interface SpanListener {
        fun onSpanEvent(opening: Boolean, tag: Int, name: String?, output: Editable, attributes: Attributes?)
    }

    /** Sets the app's own spans over an element's text once the element is closed. */
    object SpanStyler {
        /**
         * Bold (strong, b) and italic (em, i) runs are set in the app's face of that weight or
         * style; other elements keep the spans Html gave them.
         */
        fun applySpan(context: Context, tag: Int, name: String?, output: Editable, attributes: Attributes?) {
            val end = output.length
            // An element with no text after its start gets no span.
            if (tag >= end) return
            val family = when (name?.lowercase()) {
                "strong", "b" -> FontFamily(Font(R.font.figtree_bold, FontWeight.Bold))
                "em", "i" -> FontFamily(Font(R.font.figtree_regular, FontWeight.Normal, FontStyle.Italic))
                else -> return
            }
            // For example, "<b>hi</b>" starting at offset 4 spans 4..6. EXCLUSIVE_EXCLUSIVE keeps
            // text inserted later at either edge unstyled.
            output.setSpan(CustomFontSpan(family), tag, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
