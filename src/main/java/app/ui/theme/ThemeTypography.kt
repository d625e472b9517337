/*
 * Defines five text styles, each with its own size, weight and a one-face font family built from a
 * font resource id, and gathers them into one Material 3 Typography for the theme.
 */
package app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.unit.sp

object ThemeTypography {
    /**
     * Font(...).toFontFamily() makes a family holding only this face, so text in this style is
     * drawn with it.
     */
    private val bodyLargeStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Font(2131296267, FontWeight.Normal).toFontFamily(),
    )

    private val bodyMediumStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Font(2131296266, FontWeight.Medium).toFontFamily(),
    )

    /**
     * The font face is loaded with weight ExtraBold while the style asks for weight Normal.
     */
    private val titleLargeStyle = TextStyle(
        fontSize = 31.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Font(2131296264, FontWeight.ExtraBold).toFontFamily(),
    )

    /**
     * At 15 sp this headline is smaller than bodyLarge at 16 sp, so size doesn't follow slot rank.
     */
    private val headlineSmallStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Font(2131296259, FontWeight.Bold).toFontFamily(),
    )

    private val labelMediumStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Font(2131296268, FontWeight.Normal).toFontFamily(),
    )

    /**
     * Only these five slots are replaced; every other slot, such as titleMedium or labelSmall,
     * keeps the Material 3 default.
     */
    val typography: Typography = Typography(
        headlineSmall = headlineSmallStyle,
        titleLarge = titleLargeStyle,
        bodyLarge = bodyLargeStyle,
        bodyMedium = bodyMediumStyle,
        labelMedium = labelMediumStyle,
    )
}
