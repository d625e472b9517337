package app.storage

/**
 * The preferences that cache the last time sync (Kronos's shared-preference cache), written from
 * its caller, LogInCallbackHandler.saveResponse, which reads them as SharedPreferences.
 */
class PreferencesStore(val preferences: Any)
