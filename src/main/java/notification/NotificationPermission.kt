package notification

/** Whether the user lets the app post notifications. */
interface NotificationPermission {
    /**
     * Checked on every call, because the user can change it in settings.
     */
    fun isGranted(): Boolean
}
