/*
 * Records a completion timestamp for the current campaign under this device's node, which is keyed
 * by the Android ID and the campaign id from preferences.
 */
package app.startup

import android.provider.Settings
import app.di.AppContext
import app.preferences.CampaignPreferences
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.database.FirebaseDatabase

class CampaignCompletion(
    val context: AppContext,
    val prefs: CampaignPreferences
) {
    fun markCampaignComplete(date: Long) {
        val query =
            FirebaseDatabase.getInstance()
                .getReference()
                .child("devices")
                .child(
                    Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID,
                    ),
                )
                .child("campaigns")
                .child(prefs.campaignId)
                .child("complete")

        // The write starts only after a read of the node succeeds. The read result is ignored, so
        // any existing value is replaced, and a failed read skips the write without notice.
        query.get()
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                query.setValue(date)
            }.addOnFailureListener {}
    }
}
