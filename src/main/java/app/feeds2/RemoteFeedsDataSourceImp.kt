/*
 * Implements the feed contract by calling getAsync on the remote data source with a path built
 * from the feed id and the caller's headers, returning its Resource unchanged.
 */
package app.feeds2

import com.bravevan.networkcore.remote.response.stories.RemoteStoryItem
import com.bravevan.networkcore.datasource.RemoteDataSource
import resource.Resource
import java.util.LinkedHashMap

class RemoteFeedsDataSourceImp(private val remoteDataSource:RemoteDataSource): RemoteFeedsDataSource {

    override suspend fun getFeeds(feedId: String,headers:LinkedHashMap<String,String>): Resource<List<RemoteStoryItem>> {
        return remoteDataSource.getAsync<List<RemoteStoryItem>>(
            urlString = "latest/digest/${feedId}/",
            headers = headers
        )
    }
}
