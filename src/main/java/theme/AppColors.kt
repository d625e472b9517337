package theme

import androidx.compose.ui.graphics.Color
import app.ui.theme.ThemeColors

/** Fixed colours of the story screens. */
object AppColors {
    /** The thin lines between feed rows, and the background behind a loading thumbnail. */
    val divider: Color = ThemeColors.gray300

    /** The pill behind the audio-summary player of an article. */
    val audioBackground: Color = ThemeColors.grayF1F1F1

    /** Small print under a block, such as the note under the audio-summary player. */
    val captionText: Color = ThemeColors.mediumGray
}
