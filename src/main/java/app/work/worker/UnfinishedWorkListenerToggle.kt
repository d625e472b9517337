/*
 * Enables or disables WorkManager's RescheduleReceiver component in the app's package through
 * PackageManagerHelper, as the enabled flag selects.
 */
package app.work.worker

import android.content.Context
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import androidx.work.impl.utils.PackageManagerHelper

suspend fun UnfinishedWorkListenerToggle(context: Context, enabled: Boolean) {
    PackageManagerHelper.setComponentEnabled(context, RescheduleReceiver::class.java, enabled)
}
