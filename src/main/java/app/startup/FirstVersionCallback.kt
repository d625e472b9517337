package app.startup

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference

/**
 * Handles devices/<ANDROID_ID>/firstVersionInstalled: a missing value is written with this version,
 * and the preference is set once the write succeeds; an existing one is adopted as is.
 */
class FirstVersionCallback(
    private val versionTask: FirstVersionStore,
    private val query: DatabaseReference,
) : OnSuccessListener<DataSnapshot> {
    override fun onSuccess(snapshot: DataSnapshot) {
        if (!snapshot.exists()) {
            // The preference is saved only after the remote write succeeds. A failed write saves
            // nothing.
            query.setValue("4.4.13")
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { versionTask.save("4.4.13") }
                .addOnFailureListener {}
        } else {
            // The cast assumes the stored value is a string; any other type throws here.
            versionTask.save(snapshot.value as String)
        }
    }
}
