package app.startup

import app.auth2.PreferenceWriter
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference

class PuzzlesNavHandler(
    val kind: Int,
    val owner: Any?,
    val source: Any?,
) : (Any?) -> Any? {

    /**
     * Kind 0 reconciles the stored identifier with the snapshot, with owner as UserIdentifierSync
     * and source as its reference.
     */
    override operator fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            val p0 = it as DataSnapshot
            val outer = owner as UserIdentifierSync
            val muid =
                outer.prefs.preferences.getString("FIREBASE_MUID", null)
                    ?: ""
            val preferences = outer.prefs.preferences
            // With no local identifier, the remote value is adopted, which may be null. Otherwise
            // the local value wins and is written to the database.
            if (muid.length == 0) {
                PreferenceWriter.putString(
                    preferences,
                    "FIREBASE_MUID",
                    p0.value as String?
                )
            } else {
                // The locally saved identifier is written back to the database
                val savedMuid = preferences.getString("FIREBASE_MUID", null) ?: ""
                (source as DatabaseReference).setValue(savedMuid)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { StoryEmbedLoader(0, outer, savedMuid)(it) }
                    .addOnFailureListener {}
            }
            Unit
        }
        // The puzzle routes of an earlier puzzles screen went with it; kind 0 is the one the app uses.
        else -> Unit
    }
}
