package app.story.details

import app.cache.mapping.entityToStoryItem
import com.bravevan.cache.database.entities.topstories.StoryItemEntity
import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The cached stories of one StoriesDataSource stream (observeLatest: newest first) as the screens
 * show them; it emits again whenever the table changes.
 */
class LocalStoriesFlow(source: Flow<List<StoryItemEntity>>) :
    Flow<List<StoryItem>> by source.map({ stories -> stories.map { it.entityToStoryItem() } })

/** The same cached-stories stream, under the names TopStoriesRepositoryImp.loadCachedStories uses. */
typealias RecentStoriesFlow = LocalStoriesFlow
/**
 * These are aliases, not new types: all three names are the same class and take the same source.
 */
typealias StoriesFlowMapper = LocalStoriesFlow
typealias StoriesPagingSource = LocalStoriesFlow
