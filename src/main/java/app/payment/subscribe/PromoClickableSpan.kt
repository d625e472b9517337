/*
 * Handles and styles a clickable run of promo text: a click calls the fragment's I0().V.d(), and
 * drawing drops the underline, applies the bold font and uses the theme's primary text colour.
 */
package app.payment.subscribe

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.payment.PromoFragment

class PromoClickableSpan(
    val textView: AppCompatTextView,
    val fragment: PromoFragment
) : ClickableSpan() {
    override fun onClick(textView: View) {
        fragment.I0().V.d()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)

        textPaint.isUnderlineText = false
        textPaint.typeface = M1.g_2.a(textView.context, R.font.ibm_plex_sans_bold)
        val array = textView.context.obtainStyledAttributes(IntArray(1) { android.R.attr.textColorPrimary })
        // Falls back to 0 if the theme lacks the attribute; recycle must come after this read.
        val color = array.getColor(0, 0)
        array.recycle()
        textPaint.color = color
    }
}
