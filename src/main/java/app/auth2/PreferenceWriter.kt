package app.auth2

import android.content.SharedPreferences

/** Writes single values to shared preferences. */
object PreferenceWriter {
    /** Stores [value] under [key]; a null value removes the key. */
    @JvmStatic
    fun putString(preferences: SharedPreferences, key: String, value: String?) {
        // apply writes to disk in the background; the new value can be read from these preferences
        // at once.
        preferences.edit().putString(key, value).apply()
    }
}
