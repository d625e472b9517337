package widgets

import app.cache.mapping.remoteToStoryItem
import app.data.CategoryRepository
import app.feeds2.RemoteFeedsDataSource
import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource
import java.util.LinkedHashMap

/** A category's feed fetched from the news API through [source]: loading, then the stories or the error. */
class WidgetAdapter(private val source: RemoteFeedsDataSource) : CategoryRepository {
    override fun categoryStories(categoryId: String): Flow<Resource<List<StoryItem>>> = flow {
        // Every collection emits Loading first, before the fetch starts.
        emit(Resource.Loading(true))
        // A Loading result from the source is passed on too, so collectors can see Loading twice.
        when (val result = source.getFeeds(categoryId, LinkedHashMap())) {
            is Resource.Success -> emit(Resource.Success(result.data.map { it.remoteToStoryItem() }))
            is Resource.Error -> emit(result)
            is Resource.Loading -> emit(result)
        }
    }
}
