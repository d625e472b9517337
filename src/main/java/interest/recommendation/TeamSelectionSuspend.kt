/*
 * Sends a SELECT for one team through manageKeyword with only the id. Unlike the other commands,
 * it sends no name.
 */
package interest.recommendation

import com.bravevan.domain.model.interest.ManageKeywordAction
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationViewModel

class TeamSelectionSuspend(
    private val viewModel: InterestRecommendationViewModel,
    private val id: String
) {
    suspend operator fun invoke(): Any =
        viewModel.repository.manageKeyword(
            action = ManageKeywordAction.SELECT,
            id = id
        )
}
