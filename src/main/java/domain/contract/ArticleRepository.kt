/*
 * Declares article operations: a StoryItem list stream, a suspending fetch returning Any, a per-id
 * toggle emitting Resource<ReadItLaterState>, and a suspending sync.
 */
package domain.contract

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import resource.Resource

interface ArticleRepository {

  fun observeArticles(): Flow<List<StoryItem>>

  suspend fun fetchArticles(): Any

  fun toggleArticle(itemId: String): Flow<Resource<ReadItLaterState>>

  suspend fun syncNow()
}
