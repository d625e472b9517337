package domain.contract

import jk.O_2

/**
 * sync starts the work, and observeResult exposes the result stream.
 */
interface SyncAction {

  fun sync()

  fun observeResult(): O_2
}
