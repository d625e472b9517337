package offline

/** App-wide offline settings; the Application sets them at start. */
object OfflineSettings {
    /**
     * Reading it before the Application sets it throws UninitializedPropertyAccessException.
     */
    lateinit var timeout: OfflineTimeout
}
