package app.preferences

import android.content.SharedPreferences
import app.auth2.PreferenceWriter

/** Stores [value] under [key]; a null value removes the key. */
fun SharedPreferences.putString(key: String, value: String?) = PreferenceWriter.putString(this, key, value)
