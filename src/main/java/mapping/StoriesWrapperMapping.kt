package mapping

import app.cache.mapping.remoteToStoryItem
import app.stories.model.StoriesWrapper
import com.bravevan.networkcore.remote.response.stories.RemoteStoriesWrapper

/** The served top-stories layout as the app shows it; a missing list becomes an empty one. */
fun RemoteStoriesWrapper.toStoriesWrapper(): StoriesWrapper = StoriesWrapper(
    id = id,
    elements = elements.orEmpty().map { it.remoteToStoryItem() },
    latest = latest.orEmpty().map { it.remoteToStoryItem() },
)
