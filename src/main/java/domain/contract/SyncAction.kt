/*
 * Pairs a non-suspending sync trigger with a Flow<*> that carries its outcome.
 */
package domain.contract

import kotlinx.coroutines.flow.Flow

interface SyncAction {

  fun sync()

  fun observeResult(): Flow<*>
}
