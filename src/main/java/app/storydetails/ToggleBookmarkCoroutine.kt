/*
 * Collects bookmark toggle results for the current article and writes to bookmarkState only for a
 * completed Checked state.
 */
package app.storydetails

import domain.contract.ArticleRepository
import domain.contract.ReadItLaterState
import resource.Resource

/**
 * Subscribe to the [ArticleRepository] flow to update the status of articles bookmark.
 */
suspend fun StoryDetailsViewModel.toggleBookmark() {
    val repository = articleRepositoryHolder.value as ArticleRepository
    repository.toggleArticle(articleId).collect { result ->
        when (result) {
            is Resource.Success -> {
                val articleState = result.data
                if (articleState is ReadItLaterState.Checked)
                    if (articleState.isCompleted)
                        // bookmarkState takes the removed flag; every other Success state and all
                        // non-Success results leave it unchanged.
                        bookmarkState.value = articleState.removed
            }
            else -> {}
        }
    }
}
