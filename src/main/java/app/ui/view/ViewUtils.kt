package app.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Returns the size in pixels of a dimension resource, resolved with the context of [parent].
 *
 * @param parent The ViewGroup whose context resolves the resource
 * @param dp Resource ID of the dimension
 * @return Integer value representing the pixel size for the current screen density
 */
fun getPixelSize(parent: ViewGroup, dp: Int): Int = parent.context.resources.getDimensionPixelSize(dp)

/**
 * Applies a text color to a TextView by resolving a theme attribute.
 *
 * This utility function retrieves a color from the theme of [context] using the
 * specified attribute resource ID and applies it to the given TextView.
 * It safely handles null views and unresolved colors.
 *
 * @param textView The TextView to apply the color to (can be null)
 * @param context The context whose theme resolves the attribute
 * @param colorAttr Resource ID of the color attribute in the theme
 *
 */

fun applyTextColorAttr(textView: TextView?, context: Context, colorAttr: Int?) {
    // A null view or attribute is a no-op.
    if (textView == null || colorAttr == null)
        return

    val textColor = context.resolveColor(attr = colorAttr)

    // A zero result is treated as unresolved, so fully transparent black can never be applied this
    // way.
    if (textColor != 0) {
        textView.setTextColor(textColor)
    }
}

/**
 * Resolves a color value from either a direct color resource or a theme attribute.
 *
 * This function is a utility for obtaining a color as an int, from various sources:
 * - Direct color resources (R.color.*), used when no attribute is given
 * - Theme attributes (R.attr.*)
 * - Fallback color provider lambda, used when the attribute resolves to 0
 *
 * @param color The color resource ID from R.color
 * @param attr The theme attribute ID from R.attr
 * @param fallbackColor Provides the color when the theme attribute resolves to 0
 *
 * @return The resolved color as an int, or 0 if resolution failed
 */
fun Context.resolveColor(color: Int? = null, attr: Int? = null, fallbackColor: (() -> Int)? = null) : Int {
    if (attr == null) {
        // With neither argument, resource ID 0 is passed to getColor, which throws for an invalid
        // ID.
        return getColor(color ?: 0)
    }

    val typedArray = theme.obtainStyledAttributes(intArrayOf(attr))
    try {
        // An attribute that is missing or is not a color yields 0 here.
        val resolvedColor = typedArray.getColor(0, 0)

        // A resolved 0 is returned as is when no fallback is given.
        if (resolvedColor != 0 || fallbackColor == null) {
            return resolvedColor
        }
        return fallbackColor()
    } finally {
        // The typed array is recycled on every path, including the early return and a throwing
        // fallback.
        typedArray.recycle()
    }
}

/**
 * Sets the padding of a view that may be null. Each set bit of [mask] (1 left, 2 top,
 * 4 right, 8 bottom) keeps the view's current padding instead of the given value.
 */
fun View?.applyPadding(left: Int, top: Int, right: Int, bottom: Int, mask: Int) {
    val view = this
    // Example: mask 0x5 keeps the current left and right padding and applies top and bottom. On a
    // null view, kept sides become 0.
    val paddingLeft = (if ((mask and 0x1) == 0) left else view?.paddingLeft) ?: 0
    val paddingTop = (if ((mask and 0x2) == 0) top else view?.paddingTop) ?: 0
    val paddingRight = (if ((mask and 0x4) == 0) right else view?.paddingRight) ?: 0
    val paddingBottom = (if ((mask and 0x8) == 0) bottom else view?.paddingBottom) ?: 0

    // Skips setPadding when nothing would change, avoiding a needless layout request.
    if (view != null && (paddingLeft == view.paddingLeft && paddingTop == view.paddingTop && paddingRight == view.paddingRight && paddingBottom == view.paddingBottom)) {
        return
    }

    view?.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}
