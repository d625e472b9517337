/*
 * Bridges the HTML parser's span callbacks to SpanStyler: open-tag events are ignored, and each
 * close event passes the context, recorded start offset, tag, output and attributes to
 * SpanStyler.applySpan.
 */
package app.stories2

import android.content.Context
import android.text.Editable
import html.HtmlParser.SpanListener
import html.HtmlParser.SpanStyler
import org.xml.sax.Attributes

class HtmlTagHandler(@JvmField val context: Context) : SpanListener {
    override fun onSpanEvent(
        openor: Boolean,
        start: Int,
        tag: String?,
        output: Editable,
        attributes: Attributes?
    ) {
        // Spans are applied once the tag closes
        if (!openor) {
            SpanStyler.applySpan(context, start, tag, output, attributes)
        }
    }
}
