/*
 * Rewrites the links a TextView shows so that each URLSpan becomes a CustomTabsURLSpan with the
 * same URL and range. getTransformation works on a copy of the view's current text, leaving the
 * original spans in place, and returns the incoming source when the view is not a TextView or its
 * text is not Spanned; focus changes are ignored.
 */
package app.text.links

import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import com.bravevan.myapplication.utils.custom_view.linkify.CustomTabsURLSpan

class CustomTabsLinkTransformation : TransformationMethod {
    /**
     * The text is taken from the view rather than from source, so the result reflects whatever the
     * TextView holds at call time.
     */
    override fun getTransformation(source: CharSequence?, view: View?): CharSequence? {
        if (view is TextView) {
            val text = view.text
            if (text != null && text is Spanned) {
                val spannable = SpannableString(text)
                // Spans are collected over the whole text, from 0 to the view's length.
                spannable.getSpans(0, view.length(), URLSpan::class.java).apply {
                    for (span in this.reversed()) {
                        spannable.run {
                            val start = getSpanStart(span)
                            val end = getSpanEnd(span)
                            val url = span.url
                            // Each span's start, end and URL are read before it is removed, and
                            // the replacement is set over the same range; SPAN_EXCLUSIVE_EXCLUSIVE
                            // keeps the link from growing when text is inserted at either edge.
                            removeSpan(span)
                            setSpan(CustomTabsURLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                return spannable
            }
        }
        return source
    }

    override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {}

}
