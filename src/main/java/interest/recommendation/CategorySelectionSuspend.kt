/*
 * Sends a SELECT replacement for one category through the view model's repository, passing the
 * name as value and the id unchanged.
 */
package interest.recommendation

import com.bravevan.domain.model.interest.ManageKeywordAction
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationViewModel

class CategorySelectionSuspend(
    private val viewModel: InterestRecommendationViewModel,
    private val name: String, private val id: String
) {
    /**
     * The repository result is returned untyped.
     */
    suspend operator fun invoke(): Any =
        viewModel.repository.manageKeywordReplace(
            action = ManageKeywordAction.SELECT,
            value = name,
            id = id
        )
}
