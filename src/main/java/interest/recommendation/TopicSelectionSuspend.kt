/*
 * Selects a topic by either updating the keyword or replacing it, chosen from the type and the id
 * shape.
 */
package interest.recommendation

import com.bravevan.domain.model.interest.ManageKeywordAction
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationViewModel
import com.bravevan.myapplication.ui.interest.list.model.CustomAlertType

class TopicSelectionSuspend(
    private val typeName: String,
    private val id: String,
    private val viewModel: InterestRecommendationViewModel,
    private val name: String
) {
    /**
     * The update needs a TOPIC type (ignoring case) and a 24-character id starting with "53". For
     * example, "53" followed by 22 more characters updates, while a 10-character id uses
     * manageKeywordReplace, as categories do.
     */
    suspend operator fun invoke(): Any =
        if (typeName.lowercase() == CustomAlertType.TOPIC.toString()
                .lowercase() &&
            id.startsWith("53") &&
            id.length == 24
        ) {
            viewModel.repository.updateKeyword(
                action = ManageKeywordAction.SELECT,
                value = name,
                id = id
            )
        } else {
            viewModel.repository.manageKeywordReplace(
                action = ManageKeywordAction.SELECT,
                value = name,
                id = id
            )
        }
}
