package muid

import android.content.SharedPreferences

/**
 * The preferences that keep the device's mobile user id ("muid"); the Application sets them at start,
 * and the backup agent saves and restores the id from them.
 */
object MuidPreferences {
    /**
     * Null until the Application sets it at start. Reading prefs or contentEntry before then also
     * gives null.
     */
    var preferences: SharedPreferences? = null

    /** The same preferences, under the name the backup agent uses. */
    val prefs: SharedPreferences?
        get() = preferences

    /** The same preferences, under the name the debug menu uses. */
    val contentEntry: SharedPreferences?
        get() = preferences
}
