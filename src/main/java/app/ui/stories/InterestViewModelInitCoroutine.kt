package app.ui.stories

/**
 * Subscribes the view model to the notifications bus.
 */
class InterestViewModelInitCoroutine(private val viewModel: InterestViewModel) {

    /**
     * A new collector is created for each event. It holds only the view model, so events do not
     * share state.
     */
    suspend fun run() {
        viewModel.notificationsBus.subscribe { event -> InterestViewModelInitCollector(viewModel).onEvent(event) }
    }
}
