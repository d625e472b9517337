/*
 * Same pipeline, but fed by StoriesFlowMapper: every emitted list passes through the news-tab
 * filter before it reaches the collector.
 */
package app.story.details

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoriesMapFlowThree(
    val source: StoriesFlowMapper,
    val repository: TopStoriesRepositoryImp
) : Flow<List<StoryItem>> {

    override suspend fun collect(collector: FlowCollector<List<StoryItem>>) {
        source.collect(object : FlowCollector<List<StoryItem>> {
            override suspend fun emit(value: List<StoryItem>) {
                // Each upstream emission produces exactly one downstream emission.
                val sorted = repository.newsSorter.filter(value)
                collector.emit(sorted)
            }
        })
    }
}
