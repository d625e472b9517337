package app.story.details

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Re-emits each list from the cached stories source after passing it through the repository's top
 * stories sorter, the counterpart of StoriesMapFlow (which uses the news sorter).
 */
class MergedStoriesFlow(
    source: StoriesPagingSource,
    repository: TopStoriesRepositoryImp
) : Flow<List<StoryItem>> by source.map({ repository.topStoriesSorter.filter(it) })
