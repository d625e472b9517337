package app.startup

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.auth2.PreferenceWriter
import com.bravevan.myapplication.compose.puzzles.PuzzlesFragment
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
     * and source as its reference. Other kinds register the puzzle routes on a NavGraphBuilder.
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
        else -> {
            val navGraph = it as NavGraphBuilder
            val fragment = owner as PuzzlesFragment
            val navController = source as NavHostController

            navGraph.composable("puzzlesList") {
                PuzzlesFragment.PuzzlesListDestination(navController, fragment)
            }

            // The dataSet path argument is read by the detail destination.
            navGraph.composable("puzzleDetail/{dataSet}") {
                PuzzlesFragment.PuzzleDetailDestination(navController, fragment)
            }
            Unit
        }
    }
}
