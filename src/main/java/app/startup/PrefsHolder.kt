/*
 * Wraps campaign preferences so callbacks can receive and write them.
 */
package app.startup

import app.preferences.CampaignPreferences

class PrefsHolder(
    val prefs: CampaignPreferences
)
