package widgets

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow

/** The stories the home-screen widgets can list without a fetch. */
interface WidgetRepository {

    /** The cached stories, newest first; emits again whenever the cache changes. */
    fun latestStories(): Flow<List<StoryItem>>
}
