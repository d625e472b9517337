/*
 * Navigation directions carrying one string under the "ID" key. Equality, hash and text form
 * depend only on that id, so two instances with equal ids count as the same action.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections

public class ActionGlobalAuth0(
  public val id: String,
) : NavDirections {
  override public val actionId: Int = 2131361858

  override public val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("ID", this.id)
      return result
    }

  override public fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionGlobalAuth0) return false
    if (id != other.id) return false
    return true
  }

  override public fun hashCode(): Int = id.hashCode()

  override public fun toString(): String = "ActionGlobalAuth0(ID=$id)"
}
