package theme

import androidx.compose.ui.graphics.Color

/** The veil over the top stories while they load: white at 60% opacity. */
val LoadingOverlayColor = Color(0x99FFFFFF)
