package app.util

import android.content.res.Resources

/** Facts about the device the app runs on. */
object DeviceInfo {

    /** True on a tablet: a screen whose smallest width is at least 600dp. */
    @JvmStatic
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
