package navigation

import android.util.Log
import androidx.navigation.NavController

/**
 * Follows the action, or goes to the destination, [id] as util.NavigationHelper does, but an id the
 * graph can't follow from here, or a destination with no screen class, is logged instead of ending
 * the app.
 */
fun navigateSafely(id: Int, navController: NavController) {
    try {
        navController.navigate(id)
    } catch (e: IllegalArgumentException) {
        Log.w("navigateSafely", "Cannot navigate to $id", e)
    } catch (e: IllegalStateException) {
        Log.w("navigateSafely", "Cannot navigate to $id", e)
    }
}
