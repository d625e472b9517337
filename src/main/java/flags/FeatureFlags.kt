package flags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's feature flags, read from Firebase Remote Config (one instance per process). A key with
 * no value reads as the default AdvanceRemoteConfig put in place, else as "", false or 0.
 */
class FeatureFlags private constructor(private val remoteConfig: FirebaseRemoteConfig) {

    fun getString(key: String): String = remoteConfig.getString(key)

    fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    fun getLong(key: String): Long = remoteConfig.getLong(key)

    /**
     * The same read as getBoolean, under a separate name for flag checks.
     */
    fun isEnabled(key: String): Boolean = remoteConfig.getBoolean(key)

    companion object {
        // Built on first use of the companion; FirebaseRemoteConfig.getInstance needs Firebase
        // initialised by then.
        @JvmField
        val instance = FeatureFlags(FirebaseRemoteConfig.getInstance())

        @JvmStatic
        fun getInstance(): FeatureFlags = instance

        // Returns the same instance and does no setup beyond that first access.
        @JvmStatic
        fun init(): FeatureFlags = instance

        // False until a default or fetched value sets the key.
        @JvmStatic
        fun isRelatedStoriesEnabled(): Boolean = instance.getBoolean("enableRelatedStories")

        /** Whether the top stories' LATEST block lists its stories under its title. */
        @JvmStatic
        fun enableMultipleStoriesFeature(): Boolean = instance.getBoolean("enableMultipleStories")
    }
}
