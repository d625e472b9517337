package settings

/** App-wide settings held for the session. */
object AppSettings {
    /** When set, the article's share action reports that sharing is blocked instead of sharing. */
    @Volatile
    var isShareBlocked: Boolean = false
}
