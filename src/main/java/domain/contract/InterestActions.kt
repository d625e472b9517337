/*
 * Declares topic and keyword operations, each returning an untyped Flow<*>, so callers cast what
 * is emitted. Keyword calls take a ManageKeywordAction and an id, and some also take a replacement
 * value.
 */
package domain.contract

import com.bravevan.domain.model.interest.ManageKeywordAction
import com.bravevan.domain.model.interest.ManageTopicsAction
import kotlinx.coroutines.flow.Flow

interface InterestActions {

  fun toggleTopics(value: Boolean): Flow<*>

  fun manageTopics(action: ManageTopicsAction): Flow<*>

  fun manageKeywordReplace(action: ManageKeywordAction, id: String, value: String): Flow<*>

  fun manageKeyword(action: ManageKeywordAction, id: String): Flow<*>

  fun clearKeywords(): Flow<*>

  fun refreshInterests(): Flow<*>

  fun removeKeyword(action: ManageKeywordAction, id: String): Flow<*>

  /**
   * Its signature is the same as manageKeywordReplace, so only the implementation tells the two
   * apart.
   */
  fun updateKeyword(action: ManageKeywordAction, id: String, value: String): Flow<*>
}
