package app.ui.palette

import androidx.compose.ui.graphics.Color
import app.ui.theme.ThemeColors

/** The gray behind a story image until it has loaded (or when it fails). */
val PlaceholderGray: Color = ThemeColors.gray300
