// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served): values are the in-app defaults; fetches bring nothing new.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

/**
 * One config per process. There is no Remote Config backend here, so the values are the defaults the
 * app set; a key with no default reads as "", false, 0 or 0.0, as in the real SDK.
 */
class FirebaseRemoteConfig private constructor() {
    private val defaults = ConcurrentHashMap<String, String>()

    @Volatile
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        // Adds to the defaults set before and keeps keys not in [defaults]; the SDK replaces all
        // earlier defaults.
        for ((key, value) in defaults) {
            this.defaults[key] = value.toString()
        }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Completes at once with false: no fetched values were activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = defaults[key] ?: ""

    fun getBoolean(key: String): Boolean =
        when (defaults[key]?.lowercase()) {
            "1", "true", "t", "yes", "y", "on" -> true
            else -> false
        }

    fun getLong(key: String): Long = defaults[key]?.trim()?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = defaults[key]?.trim()?.toDoubleOrNull() ?: 0.0

    /** Every key with a value, each with its value; all are defaults here. */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = defaults.mapValues { (_, value) -> DefaultValue(value) }

    private class DefaultValue(private val value: String) : FirebaseRemoteConfigValue {
        override fun asString(): String = value
        override fun getSource(): Int = VALUE_SOURCE_DEFAULT
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
