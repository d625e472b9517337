/*
 * Startup step that reads the device's first-install date and first-installed version under its
 * Android ID node. It hands each snapshot, with its reference, to a callback on the main thread,
 * then starts identifier registration.
 */
package app.startup

import android.provider.Settings
import app.di.AppContext
import app.init.StartupStep
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.database.FirebaseDatabase

class DeviceSetupTask(
    val context: AppContext,
    val prefsHolder: PrefsHolder,
    val versionTask: FirstVersionStore,
    val identifierTask: UserIdentifierSync
) : StartupStep {
    override fun run() {
        val deviceRef =
            FirebaseDatabase.getInstance()
                .getReference()
                .child("devices")
                .child(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))

        val installDateRef = deviceRef
            .child("dateOfFirstInstall")
        // Kind 0 of PuzzlesPanelFactory writes today's date when the node is absent and stores the
        // install date in preferences.
        installDateRef.get()
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { PuzzlesPanelFactory(0, prefsHolder, installDateRef)(it) }
            .addOnFailureListener {}

        deviceRef
            .child("firstVersionInstalled")
            .let {
                it.get()
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, FirstVersionCallback(versionTask, it))
                    .addOnFailureListener {}
            }
        // Registration runs without waiting for either read, because both reads complete
        // asynchronously.
        identifierTask.registerUserIdentifier()
    }
}
