package app.ui.stories

/**
 * Collects the interest stories from the repository.
 */
class FetchStoriesCoroutine(private val viewModel: InterestViewModel) {

    /**
     * Every emission of the repository flow, success or error, goes to a StoriesCollector.
     */
    suspend fun run() {
        viewModel.interestRepository.getInterests().collect(StoriesCollector(viewModel))
    }
}
