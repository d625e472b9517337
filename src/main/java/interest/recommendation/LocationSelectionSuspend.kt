/*
 * Chooses between updating and removing a keyword, both with the SELECT action.
 */
package interest.recommendation

import com.bravevan.domain.model.interest.ManageKeywordAction
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationViewModel
import com.bravevan.myapplication.ui.interest.list.model.CustomAlertType

class LocationSelectionSuspend(
    private val typeName: String,
    private val id: String,
    private val viewModel: InterestRecommendationViewModel,
    private val name: String
) {
    /**
     * The id shape is checked only after the type matches LOCATION, ignoring case. For example,
     * type "location" with id "Q123456" (seven characters) updates with the name. The id "Q12345"
     * is too short, so it falls through to a remove that sends only the id.
     */
    suspend operator fun invoke(): Any =
        if (typeName.lowercase() == CustomAlertType.LOCATION.toString()
                .lowercase() && id.startsWith("Q") && id.length == 7
        ) {
            viewModel.repository.updateKeyword(
                action = ManageKeywordAction.SELECT,
                value = name,
                id = id
            )
        } else {
            viewModel.repository.removeKeyword(
                action = ManageKeywordAction.SELECT,
                id = id
            )
        }
}
