package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.bravevan.myapplication.R

/** The app's text face, Figtree (res/font/figtree), in its regular and bold weights. */
val AppFontFamily: FontFamily = FontFamily(
    Font(R.font.figtree_regular, FontWeight.Normal),
    Font(R.font.figtree_bold, FontWeight.Bold),
)

/** The Material type scale of the app's screens, set in [AppFontFamily]. */
object AppTypography {
    // Styles not set here keep Material's defaults in the default font, not Figtree; titleMedium,
    // used by promo headlines, is one of them.
    val typography: Typography = Typography(
        titleLarge = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Bold, fontSize = 31.sp),
        bodyLarge = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Bold, fontSize = 16.sp),
        bodyMedium = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Normal, fontSize = 14.sp),
        labelMedium = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Bold, fontSize = 14.sp),
    )

    // Reads through typography, so it always matches the scale's bold 14sp label.
    val labelMedium: TextStyle get() = typography.labelMedium
}
