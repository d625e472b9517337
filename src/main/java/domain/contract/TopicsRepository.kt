/*
 * Declares two untyped streams, one for all topics and one for saved ones.
 */
package domain.contract

import kotlinx.coroutines.flow.Flow

interface TopicsRepository {

  fun observeTopics(): Flow<*>

  fun observeSaved(): Flow<*>
}
