package offline

/** The network wait after which the app counts as offline (the Application sets 8). */
data class OfflineTimeout(val value: Int)
