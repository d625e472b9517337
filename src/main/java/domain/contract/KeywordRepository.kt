/*
 * Declares keyword reads, by id or all at once, and a save by id and value.
 */
package domain.contract

import kotlinx.coroutines.flow.Flow

interface KeywordRepository {

  fun observeKeyword(id: String): Flow<*>

  fun saveKeyword(id: String, value: String): Flow<*>

  fun observeKeywords(): Flow<*>
}
