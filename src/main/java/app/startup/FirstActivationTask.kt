/*
 * Startup step that targets this device's first-activation date for the current campaign. It
 * passes the read result to ActivationDateCallback, handing over itself so the callback can reach
 * the same preferences.
 */
package app.startup

import android.provider.Settings
import app.di.AppContext
import app.init.StartupStep
import app.preferences.CampaignPreferences
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.database.FirebaseDatabase

/**
 *  Add current datetime as first date activate, if doesn't exist
 */
class FirstActivationTask(
    val context: AppContext,
    val prefs: CampaignPreferences
) : StartupStep {
    override fun run() {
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
                .child("dateOfFirstActivate")

        // A failed read is ignored, and the cached date stays unchanged until the next run.
        query.get()
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, ActivationDateCallback(this, query))
            .addOnFailureListener {}
    }
}
