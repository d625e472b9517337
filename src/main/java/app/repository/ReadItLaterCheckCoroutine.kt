/*
 * Fetches the reader's saved stories from the remote read-later source, writes them through the
 * repository and emits the locally stored bookmarked list. invoke emits Loading(true) before the
 * fetch and Loading(false) after it, then either the Success list or the fetch's Error; any other
 * result adds nothing.
 */
package app.repository

import app.cache.mapping.remoteToStoryItem
import app.repository.ReadLaterRepositoryImp.Companion.substringAfterPipe
import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import resource.Resource

class ReadItLaterCheckCoroutine(private val repository: ReadLaterRepositoryImp) {

    suspend fun invoke(collector: FlowCollector<Resource<List<StoryItem>>>) {
        collector.emit(Resource.Loading(true))

        // Only the part of the stored uid kept by substringAfterPipe is sent as analyticsId.
        val uid = repository.campaignPreferences.getUserUid().substringAfterPipe()
        val token = "Bearer ${repository.campaignPreferences.getAuthIdToken()}"

        val fetchResult = repository.remoteReadItLaterDataSource.fetchArticles(
            appId = "al",
            analyticsId = uid,
            authIdToken = token
        )

        // This is emitted before branching, so loading ends for success and error alike.
        collector.emit(Resource.Loading(false))

        when (fetchResult) {
            /* the fetched remote story items are converted to story items and marked as
            * bookmarked, then the bookmarked list is emitted */
            is Resource.Success -> {
                val storyItems = fetchResult.data.stories
                    .map { it.remoteToStoryItem() }
                repository.updateStoryEntities(ArrayList(storyItems))

                // The bookmarked list is read on the IO dispatcher only after updateStoryEntities
                // returns.
                val bookmarked = withContext(Dispatchers.IO) {
                    repository.getBookMarkedList()
                }.toList()

                collector.emit(Resource.Success(bookmarked))
            }

            is Resource.Error -> {
                collector.emit(fetchResult)
            }
            else -> Unit
        }
    }
}
