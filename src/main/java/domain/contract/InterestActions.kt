package domain.contract

import com.bravevan.domain.model.interest.ManageKeywordAction
import com.bravevan.domain.model.interest.ManageTopicsAction
import jk.O_2

/**
 * Every operation returns an observable result instead of acting silently.
 */
interface InterestActions {

  fun toggleTopics(value: Boolean): O_2

  fun manageTopics(action: ManageTopicsAction): O_2

  /**
   * The replace and update methods take a value along with the id, while the manage and remove
   * methods take only the id.
   */
  fun manageKeywordReplace(action: ManageKeywordAction, id: String, value: String): O_2

  fun manageKeyword(action: ManageKeywordAction, id: String): O_2

  fun clearKeywords(): O_2

  fun refreshInterests(): O_2

  fun removeKeyword(action: ManageKeywordAction, id: String): O_2

  fun updateKeyword(action: ManageKeywordAction, id: String, value: String): O_2
}
