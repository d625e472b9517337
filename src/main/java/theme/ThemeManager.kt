package theme

import app.preferences.CampaignPreferences

/** The app's theme setting, over the stored preferences (the night-mode switch writes NIGHT_MODE_ENABLED). */
class ThemeManager(val preferences: CampaignPreferences)
