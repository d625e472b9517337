package routing

import androidx.navigation.NavController

/** Follows the action or goes to the destination [actionId] of the current graph. */
fun navigateTo(actionId: Int, navController: NavController) {
    // Unlike navigateSafely, an id the graph cannot follow throws here.
    navController.navigate(actionId)
}
