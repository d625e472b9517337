package util

import androidx.navigation.NavController

/** Navigation of the app's graph by resource id. */
object NavigationHelper {
    /** Follows the action, or goes to the destination, [id]. */
    @JvmStatic
    fun navigate(id: Int, navController: NavController) {
        // Throws when id is neither an action of the current destination nor a destination of the
        // graph.
        navController.navigate(id)
    }
}
