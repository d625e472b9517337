/*
 * A sealed LoadResult<Nothing> whose Checked case carries two flags. Its toString prints
 * "ReadItLaterChecked".
 */
package domain.contract

import result.LoadResult

sealed class ReadItLaterState : LoadResult<Nothing> {

  data class Checked(val isCompleted: Boolean, val removed: Boolean) : ReadItLaterState() {
    override fun toString(): String = "ReadItLaterChecked(isCompleted=$isCompleted, removed=$removed)"
  }
}
