package app.story.details

import app.stories.model.StoriesWrapper
import com.bravevan.networkcore.extension.toFault
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

/**
 * The catch of TopStoriesRepositoryImp.pagedStories: a failure thrown while fetching reaches the
 * collector as an Error result instead of ending the flow with the exception.
 */
class FetchTopStoriesErrorHandler : suspend (FlowCollector<Resource<StoriesWrapper>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<StoriesWrapper>>, cause: Throwable) {
        // The failure becomes the last emission, and the flow then completes normally instead of
        // rethrowing.
        collector.emit(Resource.Error(cause.toFault()))
    }
}
