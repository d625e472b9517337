package repository

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** Loads the article a page of the pager shows. */
interface StoryDetailsRepository {
    /**
     * The story [articleId] with its body: Loading, then the cached copy when there is one, then
     * the server's copy (or the error when there is no cached copy). [isGifted] and [expiresOn]
     * are the gift the story was opened with.
     */
    fun refreshArticle(articleId: String, isGifted: Boolean, expiresOn: String): Flow<Resource<StoryItem>>

    /**
     * The story [storyId] with its interests (its taxonomy's topics), from the server: Loading, then
     * the story or the error. [market] null is the server's default; [cached] is passed as given.
     */
    fun fetchTaxonomies(storyId: String, market: String?, cached: Boolean): Flow<Resource<StoryItem>>
}
