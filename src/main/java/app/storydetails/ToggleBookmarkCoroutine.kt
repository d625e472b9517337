package app.storydetails

import domain.contract.ArticleRepository
import com.bravevan.domain.repository.NewsNetworkEvent
import resource.Resource

/**
 * Subscribe to the [ArticleRepository] flow to update the status of articles bookmark.
 */
private suspend fun StoryDetailsViewModel.toggleBookmark() {
    val repository = articleRepositoryHolder.value as ArticleRepository
    repository.toggleArticle(articleId).collect { result ->
        when (result) {
            is Resource.Success -> {
                val articleState = result.data
                // Only completed ReadItLaterChecked events change bookmarkState, which stores the
                // removed flag, so true means the article was removed.
                if (articleState is NewsNetworkEvent.ReadItLaterChecked)
                    if (articleState.isCompleted)
                        bookmarkState.value = articleState.removed
            }
            else -> {}
        }
    }
}
