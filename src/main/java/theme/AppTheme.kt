package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** The Material theme of the app's Compose screens, light or dark, with the app's type scale. */
@Composable
fun AppTheme(isDark: Boolean, content: @Composable () -> Unit) {
    // Only the colours follow isDark; the type scale is the same in both.
    MaterialTheme(
        colorScheme = if (isDark) darkColorScheme() else lightColorScheme(),
        typography = AppTypography.typography,
        content = content,
    )
}
