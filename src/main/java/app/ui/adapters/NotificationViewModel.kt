/*
 * Holds one-shot show and dismiss event streams and a mutable busy flag for the notification
 * prompt.
 */
package app.ui.adapters

import androidx.lifecycle.ViewModel
import app.notification.NotificationPermission
import app.ui.common.LiveEvent

class NotificationViewModel(private val myNotificationManager: NotificationPermission): ViewModel() {

    val showEvents = LiveEvent<Unit>()
    val dismissEvents = LiveEvent<Unit>()
    var isBusy = false
}
