package scaffold

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import theme.AppTheme

/** Compose content of a view-based screen, in the app's theme. */
@Composable
fun ComposeScaffold(content: @Composable () -> Unit) = AppTheme(isDark = isSystemInDarkTheme(), content = content)
