package colors

import android.content.Context
import android.graphics.Color
import app.util2.ThemeHelpers

/**
 * The accent (link) colour of the article text: light blue at night, the app's blue by day (the
 * values of AppHelpers.getAccentColor, which stays out of the build).
 */
fun accentColor(context: Context): Int =
    if (ThemeHelpers.isNightMode(context)) Color.parseColor("#A2C3F5") else Color.parseColor("#37609c")
