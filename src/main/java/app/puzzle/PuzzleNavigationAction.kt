/*
 * Click handler for one puzzle: it navigates straight to the detail screen, or defers to the view
 * model's trial logic for a premium puzzle when the fragment reports no signed-in user.
 */
package app.puzzle

import app.promo.Puzzle
import androidx.navigation.NavHostController
import com.bravevan.myapplication.compose.puzzles.PuzzlesFragment

class PuzzleNavigationAction(
    private val request: Puzzle,
    private val fragment: PuzzlesFragment,
    private val navController: NavHostController,
    private val userViewModel: PuzzleDetailViewModel
) : () -> Unit {
    override fun invoke() {
        val puzzle = request
        if (puzzle.isPremium && !fragment.userService.isAuthenticated()) {
            val userService = userViewModel.userService
            val isAuthenticated = userService.isAuthenticated()
            val isCampaignBlank = userViewModel.subscriptionStatus.getCampaignCode().isBlank()
            // A non-blank campaign code starts a trial for the current user, and a blank one posts
            // the trial-expired event. If the view model's service reports authenticated, neither
            // branch runs and nothing happens.
            if (!isAuthenticated && !isCampaignBlank) {
                userViewModel.trialCampaignManagement.startTrialCampaign(userService.currentUser())
            } else if (!isAuthenticated) {
                userViewModel.trialExpiredEvents.post(Unit)
            }
        } else {
            // For example, dataSet "abc" gives the route "puzzleDetail/abc".
            val route = "puzzleDetail/" + puzzle.dataSet
            navController.navigate(route)
        }
    }
}
