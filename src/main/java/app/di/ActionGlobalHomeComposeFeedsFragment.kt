/*
 * Navigation directions carrying one nullable category id under "categoryId". The no-argument form
 * defaults it to "topStories", and equality and hashing use only that id, with a null id hashing
 * to 0.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections

public class ActionGlobalHomeComposeFeedsFragment(
  public val categoryId: String?,
) : NavDirections {
  public constructor() : this("topStories")

  override public val actionId: Int = 2131361868

  override public val arguments: Bundle
    get() {
      val result = Bundle()
      // A null id is still put, so the key is present with a null value.
      result.putString("categoryId", this.categoryId)
      return result
    }

  override public fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionGlobalHomeComposeFeedsFragment) return false
    if (categoryId != other.categoryId) return false
    return true
  }

  override public fun hashCode(): Int = categoryId?.hashCode() ?: 0

  override public fun toString(): String = "ActionGlobalHomeComposeFeedsFragment(categoryId=$categoryId)"
}
