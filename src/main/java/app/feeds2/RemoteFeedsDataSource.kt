/*
 * Declares a suspending call that returns a feed's stories, looked up by feed id with
 * caller-supplied headers, wrapped in a Resource.
 */
package app.feeds2

import resource.Resource
import com.bravevan.networkcore.remote.response.stories.RemoteStoryItem
import java.util.LinkedHashMap

interface RemoteFeedsDataSource {
  suspend fun getFeeds(
    feedId: String,
    headers: LinkedHashMap<String, String>
  ): Resource<List<RemoteStoryItem>>
}
