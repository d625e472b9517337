package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of an article's headings, by HTML heading level (h1 headline, h2-h6 subheading). */
object StoryTypography {
    /**
     * Only the headline fixes a size, 28sp; its family and weight match subheading.
     */
    val headline: TextStyle = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Bold, fontSize = 28.sp)

    /** The callers set the size per level. */
    val subheading: TextStyle = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Bold)
}
