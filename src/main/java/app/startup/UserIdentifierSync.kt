/*
 * Reads this device's mobile_user_identifier node and hands the snapshot, with this instance and
 * the reference, to PuzzlesNavHandler, which reconciles it with the identifier in preferences.
 */
package app.startup

import android.provider.Settings
import app.di.AppContext
import app.preferences.CampaignPreferences
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.database.FirebaseDatabase

class UserIdentifierSync(
    val context: AppContext,
    val prefs: CampaignPreferences
) {
    fun registerUserIdentifier() {
        val query =
            FirebaseDatabase.getInstance()
                .getReference()
                .child("devices")
                .child(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                .child("mobile_user_identifier")

        // A failed read is ignored, and both copies stay unchanged.
        query.get()
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { PuzzlesNavHandler(0, this, query)(it) }
            .addOnFailureListener {}
    }
}
