package app.repository

import config.AnalyticsConfig
import app.cache.mapping.entityToStoryItem
import app.cache.mapping.remoteToStoryItem
import app.cache.mapping.toStoryItemEntity
import app.cache.stories.StoriesDataSource
import resource.Resource
import app.coroutines.CoroutineContextHolder
import app.preferences.CampaignPreferences
import app.remote.RemoteReadLaterDataSource
import com.bravevan.cache.database.entities.topstories.StoryItemEntity
import com.bravevan.domain.model.ui.stories.StoryItem
import domain.contract.ArticleRepository
import domain.contract.ReadItLaterState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Repository responsible for:
 * - Managing bookmarked and read-later stories (local + remote).
 * - Syncing with remote service using authentication.
 * - Updating local cache based on user actions (save/remove).
 */
class ReadLaterRepositoryImp(
    internal val campaignPreferences: CampaignPreferences,
    private val storiesDataSource: StoriesDataSource,
    internal val remoteReadItLaterDataSource: RemoteReadLaterDataSource,
    private val analyticsConfig: AnalyticsConfig,
    coroutineContextHolder: CoroutineContextHolder
) : ArticleRepository {

    /**
     * Emits the locally bookmarked stories.
     */
    override fun observeArticles() = flow {
        emit(getBookMarkedList())
    }

    /**
     * Maps all locally stored bookmarked stories to [StoryItem]s.
     */
    internal suspend fun getBookMarkedList(): List<StoryItem> = coroutineScope {
        val bookmarkedList = ArrayList<StoryItem>()
        // A null or empty store gives an empty list, not an error.
        storiesDataSource.getAllStories().filter { it.isSaved == true }.forEach { entity ->
            bookmarkedList.add(entity.entityToStoryItem())
        }
        bookmarkedList
    }

    /**
     * Clears the saved flag of all locally stored bookmarked stories.
     */
    override suspend fun fetchArticles() {
        //clear all bookmarks
        storiesDataSource.getAllStories().forEach { storyItem ->
            storiesDataSource.updateStory(storyId = storyItem.id, isSaved = false)
        }
    }

    /**
     * Adds the story to or removes it from the remote read-later list, depending on its
     * local saved state, and updates the local cache with the result.
     */
    override fun toggleArticle(itemId: String): Flow<Resource<ReadItLaterState>> {
        return flow {
            // A story that is not cached locally yields null here, which falls through to the add
            // branch below.
            val checkStatus = getStoryStatus(itemId)
            // The uid sent remotely is the part after the first pipe, or the whole uid when it has
            // no pipe.
            val userUid = campaignPreferences.getUserUid().substringAfterPipe()
            val authToken = "Bearer ".plus(campaignPreferences.getAuthIdToken())

            // Only an explicit saved flag triggers removal; a null entity or isSaved false both
            // send an add request.
            val response = if (checkStatus?.isSaved == true) {
                remoteReadItLaterDataSource.removeArticle(
                    contextId = "al",
                    userUid = userUid,
                    itemId = itemId,
                    token = authToken
                )
            } else {
                remoteReadItLaterDataSource.addArticle(
                    contextId = "al",
                    userUid = userUid,
                    itemId = itemId,
                    token = authToken
                )
            }
            // A Loading or other non-success, non-error response emits nothing, so the flow
            // completes empty.
            when (response) {
                is Resource.Success -> {
                    // Cache the returned read-later stories as saved
                    val readItLaterStories: ArrayList<StoryItem> =
                        response.data.stories.map { it.remoteToStoryItem() } as ArrayList<StoryItem>
                    // Every story returned by the service is written locally as saved, before the
                    // status is examined.
                    updateStoryEntities(readItLaterStories)
                    // Status strings are compared exactly; a status other than "Added" or
                    // "Removed" still emits Checked, not completed, with removed false and the
                    // local flag of itemId left as is.
                    if (response.data.status == "Added") {
                        storiesDataSource.updateStory(itemId, isSaved = true)
                        // The story was added, so it was not removed.
                        emit(Resource.Success(ReadItLaterState.Checked(removed = false, isCompleted = true)))
                    } else {
                        // Clear the saved flag when the story was removed
                        if (response.data.status == "Removed") {
                            storiesDataSource.updateStory(itemId, isSaved = false)
                        }
                        emit(Resource.Success(ReadItLaterState.Checked(removed = response.data.status == "Removed", isCompleted = response.data.status == "Removed")))
                    }
                }

                is Resource.Error -> emit(response)
                else -> Unit
            }
        }
    }

    /**
     * Brings the local saved flags in line with the server's read-later list: the listed stories
     * are cached as saved and every other saved story is unsaved. A failed fetch changes nothing.
     */
    override suspend fun syncNow() {
        val userUid = campaignPreferences.getUserUid().substringAfterPipe()
        val authToken = "Bearer ".plus(campaignPreferences.getAuthIdToken())
        val response = remoteReadItLaterDataSource.fetchArticles(
            appId = "al",
            analyticsId = userUid,
            authIdToken = authToken
        )
        if (response is Resource.Success) {
            val listedIds = response.data.stories.map { it.id }.toSet()
            storiesDataSource.getAllStories()
                .filter { it.isSaved == true && it.id !in listedIds }
                .forEach { storiesDataSource.updateStory(it.id, isSaved = false) }
            updateStoryEntities(ArrayList(response.data.stories.map { it.remoteToStoryItem() }))
        }
    }

    /**
     * Returns the locally stored entity for [itemId], or null if it is not cached.
     */
    private suspend fun getStoryStatus(itemId: String): StoryItemEntity? {
        return storiesDataSource.getStory(itemId)
    }

    /**
     * Stores the given stories locally, each marked as `isSaved = true`.
     */
    internal suspend fun updateStoryEntities(readItLaterStories: ArrayList<StoryItem>) {
        val updatedStories = readItLaterStories.map {
            it.toStoryItemEntity().apply { isSaved = true }
        }
        // isClearData false keeps existing rows, so stories absent from the response stay cached.
        storiesDataSource.insertStories(updatedStories, isClearData = false)
    }

    companion object {
        /**
         * Extension function that removes the substring up to and including the first pipe character ('|').
         * If no pipe character is found, returns the original string.
         *
         * Example:
         * "ArticleID|CreatorID" -> "CreatorID"
         * "ArticleID" -> "ArticleID"
         */
        fun String.substringAfterPipe(): String {
            val index = indexOf("|")
            // For "a|b|c" this returns "b|c", since only the first pipe is cut.
            return if (index != -1) substring(index + 1) else this
        }
    }
}
