/*
 * Navigation directions for a feeds destination carrying a nullable category id and a nullable
 * parent id. The no-argument constructor picks "latestNews" with no parent.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections

public class ActionGlobalFeedsFragment(
  public val categoryId: String?,
  public val parentId: String?,
) : NavDirections {
  public constructor() : this("latestNews", null)

  override public val actionId: Int = 2131361866

 override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("categoryId", this.categoryId)
      result.putString("parentId", this.parentId)
      // hideTitle has no field and is written as false for every instance.
      result.putBoolean("hideTitle", false)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionGlobalFeedsFragment) return false
    if (categoryId != other.categoryId) return false
    if (parentId != other.parentId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = categoryId?.hashCode() ?: 0
    result = 31 * result + (parentId?.hashCode() ?: 0)
    // Folds in the fixed false flag. Because it is a constant, it shifts every hash equally, so
    // objects that equals treats as equal still hash alike.
    result = 31 * result + false.hashCode()
    return result
  }

  override fun toString(): String = "ActionGlobalFeedsFragment(categoryId=$categoryId," +
      " parentId=$parentId, hideTitle=false)"
}
