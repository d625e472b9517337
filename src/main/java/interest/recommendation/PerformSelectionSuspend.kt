/*
 * Maps a raw type name through InterestType.fromValue to one of four selection commands and starts
 * it on the view model's scope. Each command takes its constructor arguments in a different order,
 * so check them when adding a branch.
 */
package interest.recommendation

import com.bravevan.domain.model.ui.interest.InterestType
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationViewModel
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationViewModel.Companion.launch

class PerformSelectionSuspend(
    private val typeName: String,
    private val viewModel: InterestRecommendationViewModel,
    private val id: String,
    private val name: String
) {
    /**
     * Returns at once, before any repository call finishes. Failures surface inside the launched
     * coroutine, not to the caller.
     */
    operator fun invoke() {
        when (InterestType.fromValue(typeName)) {
            InterestType.TOPIC -> {
                launch(viewModel) {
                    TopicSelectionSuspend(typeName, id, viewModel, name).invoke()
                }
            }
            InterestType.CATEGORY -> {
                launch(viewModel) {
                    CategorySelectionSuspend(viewModel, name, id).invoke()
                }
            }
            // ENTITY and LOCATION share one command, which picks update or remove from the type
            // name and id shape.
            InterestType.ENTITY, InterestType.LOCATION -> {
                launch(viewModel) {
                    LocationSelectionSuspend(typeName, id, viewModel, name).invoke()
                }
            }
            InterestType.TEAM -> {
                launch(viewModel) {
                    TeamSelectionSuspend(viewModel, id).invoke()
                }
            }
        }
    }
}
