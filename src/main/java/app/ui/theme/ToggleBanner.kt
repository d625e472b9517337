/*
 * Wraps Compose content in MaterialTheme, using the shared typography and the dark-based scheme
 * when isSelected is true, otherwise the light one.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ToggleBanner {
	/**
	 * Roles not given keep darkColorScheme defaults; primary, secondary and onSecondary match the
	 * light scheme.
	 */
	private val activeStyle = darkColorScheme(
		primary = ThemeColors.purple500,
		secondary = Color(0xFFFFD248),
		onSecondary = Color(0xFF343E4B),
		background = Color(0xFF000000),
		surface = Color(0xFF000000),
	)

	private val inactiveStyle = lightColorScheme(
		primary = ThemeColors.purple500,
		secondary = Color(0xFFFFD248),
		onSecondary = Color(0xFF343E4B),
		background = Color(0xFFFFFFFF),
		surface = Color(0xFFFFFBFE),
	)

	/**
	 * isSelected defaults to the system dark-theme setting, so omitting it follows the device.
	 */
	@Composable
	fun show(
		isSelected: Boolean = isSystemInDarkTheme(),
		content: @Composable () -> Unit,
	) {
		val style = if(isSelected) activeStyle else inactiveStyle

		MaterialTheme(
			colorScheme = style,
			typography = ThemeTypography.typography,
			content = content,
		)
	}
}
