package app.startup

import app.auth2.PreferenceWriter
import app.preferences.CampaignPreferences
import config.AnalyticsConfig

/** Keeps the app version first installed on this device (FIRST_VERSION_INSTALL). */
class FirstVersionStore(
    val prefs: CampaignPreferences,
    analyticsConfig: AnalyticsConfig,
) {
    fun save(version: String) {
        // Overwrites any earlier value under this key.
        PreferenceWriter.putString(prefs.preferences, "FIRST_VERSION_INSTALL", version)
    }
}
