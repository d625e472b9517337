package system

import androidx.core.app.NotificationManagerCompat
import app.di.AppContext
import notification.NotificationPermission

/** Reads the system setting: notifications are granted when the app may post them. */
class NotificationPermissionImp(private val context: AppContext) : NotificationPermission {
    /**
     * Asked on every call, so a change in system settings shows at once.
     */
    override fun isGranted(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
