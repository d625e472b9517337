package app.bundle

import config.AnalyticsConfig

/** The app-level settings, built on the analytics configuration (AppComponent passes a new one). */
class AppPreferences(val analyticsConfig: AnalyticsConfig)
