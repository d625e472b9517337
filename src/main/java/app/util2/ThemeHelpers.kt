package app.util2

import android.content.Context
import android.content.res.Configuration

/**
 * The member of AppHelpers that the Taboola unit loader calls. AppHelpers itself is a grab-bag of
 * library internals and stays out of the build; this is its body.
 */
object ThemeHelpers {

    /**
     * Checks if the device is in night mode.
     *
     * @param context The context of the application.
     *
     * @return `true` if the device is in night mode, otherwise `false`.
     */
    fun isNightMode(context: Context): Boolean {
        // The mask keeps only the night bits; uiMode also holds the device type bits.
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Any night flag other than the explicit "no" value, including an undefined mode,
        // counts as dark.
        val isDark = nightModeFlags != Configuration.UI_MODE_NIGHT_NO
        // Only UI_MODE_NIGHT_NO returns false.
        return isDark
    }
}
