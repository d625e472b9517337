package theme

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors

/** The Material colours the subscribe sheet's Compose content uses in dark system mode. */
val DarkColorPalette = darkColors()

/** The Material colours the subscribe sheet's Compose content uses in light system mode. */
val LightColorPalette = lightColors()
