package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The subscribe sheet's two colour schemes (material3 ColorScheme, built with the scheme functions'
 * defaults for every colour not named). The compiled form named Color's constants by letter; they
 * are read in Color's declaration order (b DarkGray, c Gray, d LightGray, e White).
 */
object Typography {

    // Only primary, onPrimary, background, surface and onSurface are set; the others keep their
    // defaults.
    val primaryStyle: ColorScheme = darkColorScheme(
        primary = Color.White, onPrimary = Color.Gray,
        background = Color.DarkGray, surface = Color.DarkGray, onSurface = Color.White,
    )

    val secondaryStyle: ColorScheme = lightColorScheme(
        primary = Color.DarkGray, onPrimary = Color.LightGray,
        background = Color.White, surface = Color.White, onSurface = Color.DarkGray,
    )
}
