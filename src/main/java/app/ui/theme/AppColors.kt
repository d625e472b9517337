package app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The colours of the app theme in use (ToggleBanner.show sets it). */
@Composable
fun appColors(): ColorScheme = MaterialTheme.colorScheme
