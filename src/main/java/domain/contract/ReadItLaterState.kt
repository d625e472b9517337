package domain.contract

import state.LoadResult

sealed class ReadItLaterState : LoadResult {

  /**
   * Records whether the check completed and whether the item was removed.
   */
  data class Checked(val isCompleted: Boolean, val removed: Boolean) : ReadItLaterState() {
    override fun toString(): String = "ReadItLaterChecked(isCompleted=$isCompleted, removed=$removed)"
  }
}
