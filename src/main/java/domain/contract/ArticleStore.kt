package domain.contract

import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The navigation categories: cached, else fetched and cached. */
interface ArticleStore {

    /**
     * Empties the cache, so the next getCategories fetches them again.
     */
    fun deleteAllCategories()

    fun getCategories(): Flow<Resource<*>>
}
