package app.stories2

import android.content.Context
import android.text.Editable
import html.HtmlTagHandler.SpanListener
import html.HtmlTagHandler.SpanStyler
import org.xml.sax.Attributes

/**
 * Tag listener that passes closing tags on to [SpanStyler]; opening tags are ignored.
 */
class HtmlTagHandler2(val context: Context): SpanListener {
    /**
     * Invoked by the parser to signal tag boundaries.
     *
     * @param opening True when the parser encountered an opening tag, false for the closing tag.
     * @param output The text being built by the parser.
     * @param attributes The attributes of the tag.
     */
    override fun onSpanEvent(opening: Boolean,
        tag: Int,
        name: String?,
        output :Editable,
        attributes :Attributes?) {
        // The styler runs only on the closing tag, when the output already holds the tag's text.
        // Opening events do nothing.
        if (!opening)
            SpanStyler.applySpan(context,tag,name, output,attributes)
    }

}
