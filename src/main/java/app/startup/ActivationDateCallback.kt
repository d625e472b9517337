/*
 * Resolves a campaign's first-activation date from a database snapshot. When the node is missing,
 * it writes today's date; either way it caches the result in the task's campaign preferences.
 */
package app.startup

import dates.DateFormats
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import org.joda.time.DateTime

class ActivationDateCallback(
    val task: FirstActivationTask,
    val query: DatabaseReference,
) : (DataSnapshot) -> Unit {
    override fun invoke(it: DataSnapshot) {
        if (!it.exists()) {
            val date = DateFormats.dayFormatter.print(DateTime())
            query.setValue(date)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { task.prefs.campaignDateOfActive = date }
                .addOnFailureListener {}
        } else {
            // The stored value must be a String, or the cast throws.
            task.prefs.campaignDateOfActive = it.value as String
        }
    }
}
